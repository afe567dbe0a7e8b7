// Stand-in for ML Kit's Barcode under the app's name barcode.ScannedCode (obfuscated twin: qe.a_2): a decoded code, filled from a ZXing core result.
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Format and value-type numbers are ML Kit's (FORMAT_QR_CODE = 256, TYPE_WIFI = 9 ...). The typed
 * parts live in {@link #data} (also reachable as {@link #source}); only the one matching the value
 * type is set.
 */
public class ScannedCode extends qe.a_2 {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    public static final int TYPE_GEO = 10;
    public static final int TYPE_CALENDAR_EVENT = 11;

    public final Source data;
    /** The same parts under the name some callers use. */
    public final Source source;

    private final int format;
    private final int valueType;
    private final String rawValue;
    private final String displayValue;

    public ScannedCode(Result result) {
        this.rawValue = result.getText();
        this.format = formatOf(result.getBarcodeFormat());
        ParsedResult parsed = ResultParser.parseResult(result);
        this.displayValue = parsed.getDisplayResult();
        // The raw bytes are the decoded text re-encoded as UTF-8, while ML Kit's getRawBytes gives
        // the bytes stored in the symbol, so binary or non-UTF-8 payloads do not come back
        // unchanged; a null text gives null bytes.
        this.data = new Source(rawValue == null ? null : rawValue.getBytes(StandardCharsets.UTF_8));
        this.source = data;
        this.valueType = fill(data, parsed);
    }

    public int getFormat() {
        return format;
    }

    public int getValueType() {
        return valueType;
    }

    /** getValueType() under the name some callers use. */
    public int getType() {
        return valueType;
    }

    public String getRawValue() {
        return rawValue;
    }

    /** getRawValue() under the name some callers use. */
    public String getValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public ContactDetails getContactInfo() {
        return data.contactInfo;
    }

    public Coordinates getGeoPoint() {
        return data.geoPoint;
    }

    public TextMessage getSms() {
        return data.sms;
    }

    public WifiSettings getWifi() {
        return data.wifi;
    }

    @Override
    public int c() {
        return getFormat();
    }

    @Override
    public String e() {
        return getRawValue();
    }

    static int formatOf(BarcodeFormat format) {
        switch (format) {
            case CODE_128: return 1;
            case CODE_39: return 2;
            case CODE_93: return 4;
            case CODABAR: return 8;
            case DATA_MATRIX: return 16;
            case EAN_13: return 32;
            case EAN_8: return 64;
            case ITF: return 128;
            case QR_CODE: return 256;
            case UPC_A: return 512;
            case UPC_E: return 1024;
            case PDF_417: return 2048;
            case AZTEC: return 4096;
            default: return FORMAT_UNKNOWN;
        }
    }

    /** Sets the part matching the parsed type and returns the value type. */
    private static int fill(Source data, ParsedResult parsed) {
        switch (parsed.getType()) {
            case ADDRESSBOOK:
                data.contactInfo = new ContactDetails((AddressBookParsedResult) parsed);
                return TYPE_CONTACT_INFO;
            case EMAIL_ADDRESS: {
                EmailAddressParsedResult r = (EmailAddressParsedResult) parsed;
                data.email = new EmailMessage(first(r.getTos()), r.getSubject(), r.getBody(), 0);
                return TYPE_EMAIL;
            }
            case ISBN:
                return TYPE_ISBN;
            case PRODUCT:
                return TYPE_PRODUCT;
            case TEL:
                data.phone = new PhoneNumber(((TelParsedResult) parsed).getNumber(), 0);
                return TYPE_PHONE;
            case SMS: {
                SMSParsedResult r = (SMSParsedResult) parsed;
                data.sms = new TextMessage(r.getBody(), first(r.getNumbers()));
                return TYPE_SMS;
            }
            case URI: {
                URIParsedResult r = (URIParsedResult) parsed;
                data.url = new Bookmark(r.getTitle(), r.getURI());
                return TYPE_URL;
            }
            case WIFI: {
                WifiParsedResult r = (WifiParsedResult) parsed;
                data.wifi = new WifiSettings(r.getSsid(), r.getPassword(), encryptionOf(r.getNetworkEncryption()));
                return TYPE_WIFI;
            }
            case GEO: {
                GeoParsedResult r = (GeoParsedResult) parsed;
                data.geoPoint = new Coordinates(r.getLatitude(), r.getLongitude());
                return TYPE_GEO;
            }
            case CALENDAR:
                data.calendarEvent = new CalendarEntry((CalendarParsedResult) parsed);
                return TYPE_CALENDAR_EVENT;
            default:
                return TYPE_TEXT;
        }
    }

    /** ML Kit's WiFi.TYPE_OPEN = 1, TYPE_WPA = 2, TYPE_WEP = 3. */
    private static int encryptionOf(String type) {
        if (type == null) {
            return 1;
        }
        String t = type.toUpperCase(Locale.ROOT);
        return t.startsWith("WPA") || t.startsWith("SAE") ? 2 : t.equals("WEP") ? 3 : 1;
    }

    /** ML Kit's address, e-mail and phone types: 0 unknown, 1 work, 2 home (phones also 3 fax, 4 mobile). */
    private static int kindOf(String type) {
        if (type == null) {
            return 0;
        }
        String t = type.toLowerCase(Locale.ROOT);
        return t.contains("work") ? 1 : t.contains("home") ? 2 : t.contains("fax") ? 3
                : t.contains("cell") || t.contains("mobile") ? 4 : 0;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static String at(String[] values, int i) {
        return values == null || i >= values.length ? null : values[i];
    }

    private static List<String> list(String[] values) {
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    /** The typed parts of a code (ML Kit's internal barcode source). */
    public static class Source {
        private final byte[] rawBytes;
        ContactDetails contactInfo;
        EmailMessage email;
        PhoneNumber phone;
        TextMessage sms;
        Bookmark url;
        WifiSettings wifi;
        Coordinates geoPoint;
        CalendarEntry calendarEvent;

        Source(byte[] rawBytes) {
            this.rawBytes = rawBytes;
        }

        public byte[] getRawBytes() {
            return rawBytes;
        }

        public CalendarEntry getCalendarEvent() {
            return calendarEvent;
        }

        /** Driver licences are not decoded here. */
        public LicenseData getDriverLicense() {
            // ML Kit fills this for value type 12, the driver licence type, which fill never
            // returns here, so no code ever gets a licence part.
            return null;
        }

        public EmailMessage getEmail() {
            return email;
        }

        public PhoneNumber getPhone() {
            return phone;
        }

        public Bookmark getUrl() {
            return url;
        }
    }

    public static class Bookmark {
        public final String title;
        public final String url;

        Bookmark(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    public static class EmailMessage {
        public final String address;
        public final String subject;
        public final String body;
        public final int type;

        EmailMessage(String address, String subject, String body, int type) {
            this.address = address;
            this.subject = subject;
            this.body = body;
            this.type = type;
        }
    }

    public static class PhoneNumber {
        public final String number;
        public final int type;

        PhoneNumber(String number, int type) {
            this.number = number;
            this.type = type;
        }
    }

    public static class TextMessage {
        public final String message;
        public final String phoneNumber;

        TextMessage(String message, String phoneNumber) {
            this.message = message;
            this.phoneNumber = phoneNumber;
        }
    }

    public static class WifiSettings {
        public final String ssid;
        public final String password;
        public final int encryptionType;

        WifiSettings(String ssid, String password, int encryptionType) {
            this.ssid = ssid;
            this.password = password;
            this.encryptionType = encryptionType;
        }
    }

    public static class Coordinates {
        public final double lat;
        public final double lng;

        Coordinates(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static class PostalAddress {
        public final String[] lines;
        /** The same lines under the name some callers use. */
        public final List<String> addressLines;
        public final int type;

        PostalAddress(String[] lines, int type) {
            this.lines = lines;
            this.addressLines = Collections.unmodifiableList(Arrays.asList(lines));
            this.type = type;
        }
    }

    public static class PersonName {
        public final String formattedName;
        public final String pronunciation;
        public final String prefix;
        public final String first;
        public final String middle;
        public final String last;
        public final String suffix;

        /**
         * ML Kit takes each name part from the contact's structured name fields, while here
         * prefix, middle and suffix stay null and first and last are guessed from the words of the
         * formatted name: "Jean Paul Sartre" gives first "Jean" and last "Sartre", with "Paul"
         * dropped; a blank name splits into one empty word, so both stay null.
         */
        PersonName(String formattedName, String pronunciation) {
            this.formattedName = formattedName;
            this.pronunciation = pronunciation;
            this.prefix = null;
            this.middle = null;
            this.suffix = null;
            // "First Last": the first and the last word; one word is the first name.
            String[] words = formattedName == null ? new String[0] : formattedName.trim().split("\\s+");
            this.first = words.length > 0 && !words[0].isEmpty() ? words[0] : null;
            this.last = words.length > 1 ? words[words.length - 1] : null;
        }
    }

    public static class ContactDetails {
        public final PersonName name;
        public final String organization;
        public final String title;
        public final List<PhoneNumber> phones = new ArrayList<>();
        public final List<EmailMessage> emails = new ArrayList<>();
        public final List<String> urls;
        public final List<PostalAddress> addresses = new ArrayList<>();

        ContactDetails(AddressBookParsedResult r) {
            name = new PersonName(first(r.getNames()), r.getPronunciation());
            organization = r.getOrg();
            title = r.getTitle();
            String[] numbers = r.getPhoneNumbers();
            for (int i = 0; numbers != null && i < numbers.length; i++) {
                phones.add(new PhoneNumber(numbers[i], kindOf(at(r.getPhoneTypes(), i))));
            }
            String[] mails = r.getEmails();
            for (int i = 0; mails != null && i < mails.length; i++) {
                emails.add(new EmailMessage(mails[i], null, null, kindOf(at(r.getEmailTypes(), i))));
            }
            urls = list(r.getURLs());
            String[] places = r.getAddresses();
            for (int i = 0; places != null && i < places.length; i++) {
                addresses.add(new PostalAddress(places[i].split("\n"), kindOf(at(r.getAddressTypes(), i))));
            }
        }
    }

    /** A calendar time as written in the code (ML Kit's CalendarDateTime). */
    public static class DateTime {
        /**
         * Holds only a string that stamp rebuilds from the parsed timestamp, while ML Kit's
         * CalendarDateTime also gives year, month, day, hours, minutes, seconds and whether the
         * time is UTC; an event with no end (end timestamp below 0) still gets an end object,
         * whose rawValue is null.
         */
        public final String rawValue;

        DateTime(String rawValue) {
            this.rawValue = rawValue;
        }
    }

    public static class CalendarEntry {
        public final String summary;
        public final String description;
        public final String location;
        public final String organizer;
        public final String status;
        public final DateTime start;
        public final DateTime end;

        CalendarEntry(CalendarParsedResult r) {
            summary = r.getSummary();
            description = r.getDescription();
            location = r.getLocation();
            organizer = r.getOrganizer();
            // Always null here, while ML Kit's CalendarEvent reports the status that the code
            // carries.
            status = null;
            start = new DateTime(stamp(r.getStartTimestamp(), r.isStartAllDay()));
            end = new DateTime(r.getEndTimestamp() < 0 ? null : stamp(r.getEndTimestamp(), r.isEndAllDay()));
        }

        private static String stamp(long millis, boolean allDay) {
            // All-day times print as a bare date in the default time zone and all others as UTC
            // with a trailing Z, so a time written without Z comes back converted to UTC, not as
            // it stood in the code.
            SimpleDateFormat f = new SimpleDateFormat(allDay ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss'Z'", Locale.ROOT);
            if (!allDay) {
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            return f.format(millis);
        }
    }

    /** Driver licence fields (never filled here: see Source.getDriverLicense). */
    public static class LicenseData {
        public String documentType;
        public String firstName;
        public String middleName;
        public String lastName;
        public String gender;
        public String addressStreet;
        public String addressCity;
        public String addressState;
        public String addressZip;
        public String licenseNumber;
        public String issueDate;
        public String expiryDate;
        public String birthDate;
        public String issuingCountry;
    }
}
