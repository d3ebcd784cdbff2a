package app.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import free.somali.songs.R;

/** Shows why the server refused this app (status 401); the screen that opened it has closed. */
public class AuthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ((TextView) findViewById(R.id.tv_auth_msg)).setText(getIntent().getStringExtra("message"));
    }
}
