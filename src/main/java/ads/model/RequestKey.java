/*
 * Key of two ints, an optional Boolean flag and an optional label, equal only when all four match.
 */
package ads.model;

import android.text.TextUtils;

public class RequestKey {
	
	public int major;
	public int minor;
	public Boolean flag;
	public String label;
	
	public RequestKey() {
		this.major = 0;
		this.minor = 0;
	}
	
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof RequestKey))
			return false;
		RequestKey other = (RequestKey)obj;
		if (this.major != other.major)
			return false;
		if (this.minor != other.minor)
			return false;
		if (this.flag == null && other.flag != null)
			return false;
		if (this.flag != null && other.flag == null)
			return false;
		if (this.flag != null && other.flag != null && this.flag != other.flag)
			return false;
		if (!TextUtils.equals(this.label, other.label))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Example: major 1, minor 23, null flag and label "a" format to "123falsea", since %b
		// prints false for null, so a FALSE flag hashes the same.
		String s = String.format("%d%d%b%s", major, minor, flag, label);
		if (s != null)
			return s.hashCode();
		else
			return super.hashCode();
	}

}
