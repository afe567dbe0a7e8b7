// Part of the androidx.preference stand-in: builds preferences from an R.xml screen, reading the attributes by name.
package androidx.preference;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;

final class PreferenceInflater {
    private PreferenceInflater() {}

    static PreferenceScreen inflate(Context context, int xmlResId) {
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            PreferenceScreen root = null;
            java.util.List<PreferenceGroup> groups = new java.util.ArrayList<>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Preference preference = create(context, parser.getName());
                    readAttributes(context, parser, preference);
                    if (groups.isEmpty()) {
                        if (!(preference instanceof PreferenceScreen)) {
                            throw new InflateException("Root of a preference screen must be PreferenceScreen");
                        }
                        root = (PreferenceScreen) preference;
                    } else {
                        PreferenceGroup parent = groups.get(groups.size() - 1);
                        if (parent == null) {
                            throw new InflateException(parser.getPositionDescription() + ": only groups hold preferences");
                        }
                        parent.addPreference(preference);
                    }
                    groups.add(preference instanceof PreferenceGroup ? (PreferenceGroup) preference : null);
                } else if (event == XmlPullParser.END_TAG) {
                    groups.remove(groups.size() - 1);
                }
            }
            return root;
        } catch (InflateException e) {
            throw e;
        } catch (Exception e) {
            throw new InflateException("Cannot inflate preference screen " + xmlResId, e);
        }
    }

    private static Preference create(Context context, String tag) {
        String name = tag.startsWith("androidx.preference.") ? tag.substring("androidx.preference.".length()) : tag;
        switch (name) {
            case "PreferenceScreen": return new PreferenceScreen(context);
            case "PreferenceCategory": return new PreferenceCategory(context);
            case "Preference": return new Preference(context);
            case "SwitchPreference": return new SwitchPreference(context);
            case "SwitchPreferenceCompat": return new SwitchPreferenceCompat(context);
            case "CheckBoxPreference": return new CheckBoxPreference(context);
            case "ListPreference": return new ListPreference(context);
            case "EditTextPreference": return new EditTextPreference(context);
            case "SeekBarPreference": return new SeekBarPreference(context);
            default: throw new InflateException("Unknown preference " + tag);
        }
    }

    private static void readAttributes(Context context, XmlResourceParser parser, Preference preference) {
        Resources res = context.getResources();
        for (int index = 0; index < parser.getAttributeCount(); index++) {
            String name = parser.getAttributeName(index);
            int resId = parser.getAttributeResourceValue(index, 0);
            String raw = parser.getAttributeValue(index);
            switch (name) {
                case "key":
                    preference.key = raw;
                    break;
                case "title":
                    preference.i = resId != 0 ? res.getText(resId) : raw;
                    break;
                case "summary":
                    preference.summary = resId != 0 ? res.getText(resId) : raw;
                    break;
                case "fragment":
                    preference.o = raw;
                    break;
                case "isPreferenceVisible":
                    preference.visible = parser.getAttributeBooleanValue(index, true);
                    break;
                case "enabled":
                    preference.enabled = parser.getAttributeBooleanValue(index, true);
                    break;
                case "selectable":
                    preference.selectable = parser.getAttributeBooleanValue(index, true);
                    break;
                case "persistent":
                    preference.persistent = parser.getAttributeBooleanValue(index, true);
                    break;
                case "defaultValue":
                    if (preference instanceof TwoStatePreference) {
                        preference.defaultValue = resId != 0 ? res.getBoolean(resId) : parser.getAttributeBooleanValue(index, false);
                    } else if (preference instanceof SeekBarPreference) {
                        preference.defaultValue = resId != 0 ? res.getInteger(resId) : parser.getAttributeIntValue(index, 0);
                    } else {
                        preference.defaultValue = resId != 0 ? res.getString(resId) : raw;
                    }
                    break;
                case "entries":
                    if (preference instanceof ListPreference && resId != 0) {
                        ((ListPreference) preference).U = res.getTextArray(resId);
                    }
                    break;
                case "entryValues":
                    if (preference instanceof ListPreference && resId != 0) {
                        ((ListPreference) preference).V = res.getTextArray(resId);
                    }
                    break;
                case "dialogTitle":
                    CharSequence title = resId != 0 ? res.getText(resId) : raw;
                    if (preference instanceof ListPreference) {
                        ((ListPreference) preference).dialogTitle = title;
                    } else if (preference instanceof EditTextPreference) {
                        ((EditTextPreference) preference).dialogTitle = title;
                    }
                    break;
                case "max":
                    if (preference instanceof SeekBarPreference) {
                        ((SeekBarPreference) preference).max = parser.getAttributeIntValue(index, 100);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
