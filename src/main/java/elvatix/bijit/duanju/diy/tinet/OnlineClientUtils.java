/*
 * Starts the customer-service chat screen from the given context.
 */
package elvatix.bijit.duanju.diy.tinet;

import android.content.Context;
import android.content.Intent;

import elvatix.bijit.duanju.diy.tinet.ui.OnlineServerActivity;

/**
 * Opens the online customer-service chat.
 */
public class OnlineClientUtils {

    public static void openOnlineServer(Context context) {
        context.startActivity(new Intent(context, OnlineServerActivity.class));
    }
}
