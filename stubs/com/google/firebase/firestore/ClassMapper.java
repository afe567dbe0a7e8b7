// Stand-in for Firebase Firestore's class mapper: toObject() onto the app's model classes and set(Object) from them.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bean rules as the SDK has them: a property is a public getter (getX/isX) or a public field;
 * it is read through its setter (any visibility) or else its field (any visibility). The property
 * name is the accessor name without its prefix, its leading capitals lowered (getIDs -> ids).
 * A field or setter marked yb.e_2 (DocumentId) receives the document id; a property marked
 * yb.r_2 (ServerTimestamp) that is null is written as the time of the write.
 */
final class ClassMapper {
    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private ClassMapper() {
    }

    static <T> T convert(Object value, Class<T> type, DocumentReference doc) {
        @SuppressWarnings("unchecked")
        T t = (T) deserialize(value, type, doc);
        return t;
    }

    static String enumName(Enum<?> e) {
        return e.name();
    }

    static Map<String, Object> serialize(Object pojo) {
        return bean(pojo.getClass()).serialize(pojo);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object deserialize(Object value, Type type, DocumentReference doc) {
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            if (value == null) {
                return null;
            }
            if (List.class.isAssignableFrom(raw) || Collection.class.isAssignableFrom(raw)) {
                if (!(value instanceof List)) {
                    throw new RuntimeException("Could not deserialize object. Expected a List, but got a " + value.getClass());
                }
                List<Object> out = new ArrayList<>();
                for (Object o : (List<Object>) value) {
                    out.add(deserialize(o, p.getActualTypeArguments()[0], doc));
                }
                return out;
            }
            // The key type argument is not checked; Firestore's mapper throws unless the Map's
            // keys are Strings.
            if (Map.class.isAssignableFrom(raw)) {
                if (!(value instanceof Map)) {
                    throw new RuntimeException("Could not deserialize object. Expected a Map, but got a " + value.getClass());
                }
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    out.put(e.getKey(), deserialize(e.getValue(), p.getActualTypeArguments()[1], doc));
                }
                return out;
            }
            return deserialize(value, raw, doc);
        }
        if (type instanceof WildcardType) {
            return deserialize(value, ((WildcardType) type).getUpperBounds()[0], doc);
        }
        if (type instanceof TypeVariable) {
            return deserialize(value, ((TypeVariable<?>) type).getBounds()[0], doc);
        }
        if (type instanceof GenericArrayType) {
            throw new RuntimeException("Could not deserialize object. Serializing Arrays is not supported, please use Lists instead");
        }
        Class<?> c = (Class<?>) type;
        if (value == null) {
            return null;
        }
        if (c == Object.class) {
            return Values.copy(value);
        }
        if (c == String.class) {
            if (!(value instanceof String)) {
                throw new RuntimeException("Could not deserialize object. Failed to convert value of type " + value.getClass().getName() + " to String");
            }
            return value;
        }
        if (c == Boolean.class || c == boolean.class) {
            if (!(value instanceof Boolean)) {
                throw new RuntimeException("Could not deserialize object. Failed to convert value of type " + value.getClass().getName() + " to boolean");
            }
            return value;
        }
        // intValue() wraps a long and clamps a double that lies outside the int range, where
        // Firestore's mapper throws instead.
        if (c == Integer.class || c == int.class) {
            return number(value, "int").intValue();
        }
        // longValue() clamps a double beyond the long range; Firestore's mapper throws there.
        if (c == Long.class || c == long.class) {
            return number(value, "long").longValue();
        }
        // Any long is widened here, even one a double cannot hold exactly; Firestore's mapper
        // throws on that loss of precision.
        if (c == Double.class || c == double.class) {
            return number(value, "double").doubleValue();
        }
        if (c == Float.class || c == float.class) {
            return number(value, "float").floatValue();
        }
        // Firestore's mapper does not deserialize to short and throws; this accepts any number.
        if (c == Short.class || c == short.class) {
            return number(value, "short").shortValue();
        }
        if (c == Date.class) {
            if (value instanceof Timestamp) {
                return ((Timestamp) value).toDate();
            }
            if (value instanceof Date) {
                return value;
            }
            throw new RuntimeException("Could not deserialize object. Failed to convert value of type " + value.getClass().getName() + " to Date");
        }
        if (Timestamp.class.isAssignableFrom(c)) {
            Object t = Values.normalize(value);
            if (!(t instanceof Timestamp)) {
                throw new RuntimeException("Could not deserialize object. Failed to convert value of type " + value.getClass().getName() + " to Timestamp");
            }
            return t;
        }
        if (c.isInstance(value)) {
            return value instanceof Map || value instanceof List ? Values.copy(value) : value;
        }
        if (c.isEnum()) {
            if (value instanceof String) {
                for (Object constant : c.getEnumConstants()) {
                    if (((Enum) constant).name().equals(value)) {
                        return constant;
                    }
                }
            }
            throw new RuntimeException("Could not find enum value of " + c.getName() + " for value \"" + value + "\"");
        }
        if (c.isArray()) {
            throw new RuntimeException("Could not deserialize object. Converting to Arrays is not supported, please use Lists instead");
        }
        if (value instanceof Map) {
            return bean(c).deserialize((Map<String, Object>) value, doc);
        }
        throw new RuntimeException("Could not deserialize object. Can't convert object of type " + value.getClass().getName() + " to type " + c.getName());
    }

    private static Number number(Object value, String target) {
        if (!(value instanceof Number)) {
            throw new RuntimeException("Could not deserialize object. Failed to convert value of type " + value.getClass().getName() + " to " + target);
        }
        return (Number) value;
    }

    private static Bean bean(Class<?> c) {
        return BEANS.computeIfAbsent(c, Bean::new);
    }

    private static String propertyName(String accessor) {
        String prefix = accessor.startsWith("is") ? "is" : accessor.substring(0, 3);
        char[] chars = accessor.substring(prefix.length()).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static final class Bean {
        final Class<?> type;
        final Map<String, Method> getters = new LinkedHashMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new LinkedHashMap<>();
        final Map<String, String> byLowerCase = new HashMap<>();
        final List<Field> documentIdFields = new ArrayList<>();
        final List<Method> documentIdSetters = new ArrayList<>();
        final List<String> serverTimestamps = new ArrayList<>();

        /**
         * Exclude, PropertyName, IgnoreExtraProperties and ThrowOnExtraProperties are not read
         * here, though Firestore's mapper honours them.
         */
        Bean(Class<?> type) {
            this.type = type;
            for (Method m : type.getMethods()) {
                String n = m.getName();
                if (m.getParameterTypes().length == 0 && !Modifier.isStatic(m.getModifiers())
                        && m.getReturnType() != void.class && m.getDeclaringClass() != Object.class
                        && ((n.startsWith("get") && n.length() > 3) || (n.startsWith("is") && n.length() > 2))
                        && !m.isBridge()) {
                    String p = propertyName(n);
                    getters.put(p, m);
                    byLowerCase.put(p.toLowerCase(Locale.US), p);
                    if (m.isAnnotationPresent(yb.r_2.class)) {
                        serverTimestamps.add(p);
                    }
                }
            }
            for (Field f : type.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
                        && !f.isAnnotationPresent(yb.e_2.class)) {
                    byLowerCase.put(f.getName().toLowerCase(Locale.US), f.getName());
                }
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    String n = m.getName();
                    if (n.startsWith("set") && n.length() > 3 && m.getParameterTypes().length == 1
                            && !Modifier.isStatic(m.getModifiers()) && !m.isBridge()) {
                        String p = propertyName(n);
                        if (m.isAnnotationPresent(yb.e_2.class)) {
                            m.setAccessible(true);
                            documentIdSetters.add(m);
                        } else if (byLowerCase.containsKey(p.toLowerCase(Locale.US)) && !setters.containsKey(p)) {
                            m.setAccessible(true);
                            setters.put(p, m);
                        }
                    }
                }
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                        continue;
                    }
                    // Any field type takes the document id here; Firestore's mapper throws unless
                    // a DocumentId field or setter takes a String or DocumentReference.
                    if (f.isAnnotationPresent(yb.e_2.class)) {
                        f.setAccessible(true);
                        documentIdFields.add(f);
                        continue;
                    }
                    String p = f.getName();
                    if (byLowerCase.containsKey(p.toLowerCase(Locale.US)) && !fields.containsKey(p)) {
                        f.setAccessible(true);
                        fields.put(p, f);
                        // Firestore's mapper throws unless a ServerTimestamp property is a Date or
                        // Timestamp; no type is checked here.
                        if (f.isAnnotationPresent(yb.r_2.class) && !serverTimestamps.contains(p)) {
                            serverTimestamps.add(p);
                        }
                    }
                }
            }
        }

        Object deserialize(Map<String, Object> data, DocumentReference doc) {
            Object instance;
            try {
                Constructor<?> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                instance = ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not deserialize object. Class " + type.getName()
                        + " does not define a no-argument constructor.", e);
            }
            try {
                for (Map.Entry<String, Object> e : data.entrySet()) {
                    String p = e.getKey();
                    Method setter = setters.get(p);
                    if (setter != null) {
                        Object v = ClassMapper.deserialize(e.getValue(), setter.getGenericParameterTypes()[0], doc);
                        if (v != null || !setter.getParameterTypes()[0].isPrimitive()) {
                            setter.invoke(instance, v);
                        }
                        continue;
                    }
                    // A key with no setter or field is dropped silently; Firestore's mapper logs a
                    // warning for it unless the class has IgnoreExtraProperties.
                    Field field = fields.get(p);
                    if (field != null) {
                        Object v = ClassMapper.deserialize(e.getValue(), field.getGenericType(), doc);
                        if (v != null || !field.getType().isPrimitive()) {
                            field.set(instance, v);
                        }
                    }
                }
                if (doc != null) {
                    for (Field f : documentIdFields) {
                        f.set(instance, f.getType() == String.class ? doc.getId() : doc);
                    }
                    for (Method m : documentIdSetters) {
                        m.invoke(instance, m.getParameterTypes()[0] == String.class ? doc.getId() : doc);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not deserialize object into " + type.getName() + ": " + e, e);
            }
            return instance;
        }

        Map<String, Object> serialize(Object pojo) {
            Map<String, Object> out = new LinkedHashMap<>();
            try {
                for (Map.Entry<String, Method> e : getters.entrySet()) {
                    out.put(e.getKey(), e.getValue().invoke(pojo));
                }
                for (Field f : type.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
                            && !f.isAnnotationPresent(yb.e_2.class) && !out.containsKey(f.getName())) {
                        out.put(f.getName(), f.get(pojo));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not serialize object of type " + type.getName() + ": " + e, e);
            }
            for (String p : serverTimestamps) {
                if (out.containsKey(p) && out.get(p) == null) {
                    out.put(p, FieldValue.serverTimestamp());
                }
            }
            return out;
        }
    }
}
