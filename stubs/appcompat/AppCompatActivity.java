// Stand-in for androidx.appcompat's AppCompatActivity (obfuscated twin: f.h_2, which it extends).
package appcompat;

public class AppCompatActivity extends f.h_2 {
}
