// Stand-in for Glide's Options under the name options.EncodeOptions.
package options;

public class EncodeOptions extends app.options.EncodeOptions {
}
