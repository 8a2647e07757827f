// Stand-in for the push library's com.cyteto.stfcmlibrary.data.NotificationInfo: a local
// notification the app may hand to the push library (the app hands none).
package com.cyteto.stfcmlibrary.data;

public class NotificationInfo {
}
