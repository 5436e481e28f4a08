/*
 * Puts OnlineServerFragment into the activity's content area as the whole screen.
 */
package elvatix.bijit.duanju.diy.tinet.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the online customer-service chat (OnlineServerFragment) full screen.
 */
public class OnlineServerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OnlineServerFragment()).commit();
        }
    }
}
