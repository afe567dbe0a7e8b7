// Stand-in for ML Kit's BaseModel enum (obfuscated pe.a_2): the bundled base models a remote model may extend.
package pe;

public enum a_2 { FACE_DETECTION, SMART_REPLY, TRANSLATE, ENTITY_EXTRACTION }
