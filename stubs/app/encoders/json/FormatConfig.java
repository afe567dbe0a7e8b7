// Stand-in for Firebase Encoders' JsonDataEncoderBuilder under the name the ML Kit copy uses (one type with json.JsonEncoderBuilder).
package app.encoders.json;

public class FormatConfig extends json.JsonEncoderBuilder {}
