// Stand-in for Firebase In-App Messaging's analytics RenderErrorReason (obfuscated name).
package com.google.firebase.inappmessaging;

public enum b_2 {
    UNSPECIFIED_RENDER_ERROR, IMAGE_FETCH_ERROR, IMAGE_DISPLAY_ERROR, IMAGE_UNSUPPORTED_FORMAT
}
