/*
 * Holds two process-wide maps keyed by group id; a group never written reads as null from get, not
 * false.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 各群（jpush gid）是否有未读的 @我 / @所有人 消息，由聊天页写入，班级列表读取。
 */
public class MentionStore {
    public static final Map<Long, Boolean> mentionMe = new HashMap<>();
    public static final Map<Long, Boolean> mentionAll = new HashMap<>();
}
