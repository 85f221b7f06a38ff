package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of every screen's class chain.
 */
public class BaseActivity extends AppCompatActivity {
}
