/*
 * One constant flag; javac inlines it, so changing it means recompiling the classes that use it.
 */
package com.cyteto.adnew;

public class Constants{

    public static final boolean IS_DEBUG = false;

}
