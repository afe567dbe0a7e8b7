// Stand-in for Glide's Options under the name encoder.EncodeOptions.
package encoder;

public class EncodeOptions extends app.options.EncodeOptions {
}
