// Stand-in for Glide's Options (twins: options.EncodeOptions, encoder.EncodeOptions): the options of a load.
package app.options;

public class EncodeOptions {
}
