/*
 * Activity that only inflates its summary layout and has no logic of its own.
 */
package syneren.com.simplystock;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Sommaire3 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sommaire3);
    }
}
