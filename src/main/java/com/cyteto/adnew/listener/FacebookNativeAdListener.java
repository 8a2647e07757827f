package com.cyteto.adnew.listener;

/**
 * Tells the owner of a Facebook native ad whether its load succeeded.
 */
public interface FacebookNativeAdListener {
    void onAdFailedToLoad();

    void onAdLoaded();
}
