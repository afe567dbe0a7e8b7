package ui;

/**
 * The app's base screen (also imported as base.BaseActivity by the launcher and the invite
 * screen): an AppCompat activity.
 */
public class BaseActivity extends appcompat.AppCompatActivity {
}
