// Stand-in for JMessage's ContentType (library not served).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, custom, file, prompt, video, location
}
