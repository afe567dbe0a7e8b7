// Stand-in for Firebase Encoders' DataEncoder under the name a copied lambda uses (one type with ub.a_2).
package json;

public interface JsonPayload extends ub.a_2 {}
