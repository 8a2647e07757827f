/*
 * Passes a MessageTag to registered OnMessageListener objects through one shared instance, in
 * registration order, until a listener reports that it consumed the message. addListener and
 * removeListener keep a plain list that allows duplicates.
 */
package com.cyteto.bus;

import java.util.ArrayList;

/**
 * 消息传递器，所有需要收到消息的fragment都需要加入listener
 */
public class MessageDeliverHelper {

    /**
     * 所有消息的Tag，包括特殊的标识消息
     */
    public enum MessageTag {
        BACK_PRESSED, //返回键被点击
        SELECTED_PIC_CLEAR, //选中的图片被清空的
        PERMISSION_GRANT,    //需要申请权限的，需要通知一次
        DISMISS_SELECT_BORDER,
        CLOSE_APP,
        PHOTO_CHANGE,
        GALLERY_CHANGE,
    }

    /**
     * 消息接收者接口，所有需要指定消息的Fragment都需要实现和添加这个接口,
     */
    public interface OnMessageListener {

        /**
         * if return true this message will be stop passing
         *
         * @param message
         * @return
         */
        boolean ding_dong(MessageTag message);
    }

    private ArrayList<OnMessageListener> listenerList = new ArrayList<>();

    private static MessageDeliverHelper messageDeliverHelper;

    /**
     * Double-checked creation under the class lock returns the same instance on every call.
     */
    public static MessageDeliverHelper getInstance() {
        if (null == messageDeliverHelper) {
            synchronized (MessageDeliverHelper.class) {
                if (null == messageDeliverHelper) {
                    messageDeliverHelper = new MessageDeliverHelper();
                }
            }
        }
        return messageDeliverHelper;
    }

    /**
     * 新增一个消息接收者
     *
     * @param messageListener
     */
    public void addListener(OnMessageListener messageListener) {
        listenerList.add(messageListener);
    }

    /**
     * 去除一个消息接收者
     *
     * @param messageListener
     */
    public void removeListener(OnMessageListener messageListener) {
        // Removes only the first equal entry.
        listenerList.remove(messageListener);
    }

    /**
     * 传递一个消息
     *
     * @param messageTag 消息表示
     * @return true if the listener won't pass the message next
     */
    public boolean messageGo(MessageTag messageTag) {
        boolean retBoolean = false;
        for (OnMessageListener onMessageListener : listenerList) {
            // Once a listener returns true, the short-circuit skips ding_dong for all later
            // listeners and the result stays true. Example: A returns false, B returns true, C is
            // never called, and the result is true. With no listeners the result is false.
            if (retBoolean == true || onMessageListener.ding_dong(messageTag)) {
                retBoolean = true;
            } else {
                retBoolean = false;
            }
        }
        return retBoolean;
    }
}
