/*
 * Holds a response whose data is a list of DataBean items rather than a single object, each item
 * made of many string fields plus one boolean check flag. Every field is public and mirrored by a
 * getter and setter that store and return values unchanged. Apart from check, every field is a
 * String, so numeric-looking values such as duration, hits and sort_id, and flag-looking ones such
 * as is_del, is_review and is_folder, must be parsed or compared as text by callers.
 */
package com.mitedor.tifen.bean.task;

import java.util.List;

public class TaskVideoBean {

    public int code;

    public String msg;

    /**
     * The setter keeps the given list object, not a copy, so adding or removing items through
     * either reference changes what getData returns; the field is null until set.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The ids linking an item to knowledge, book, chapter, subject, grade and parent entries
         * are all strings, so two ids are compared with equals rather than ==.
         */
        public String id;
        public String knowledge_id;
        public String keywords;
        public String book_id;
        public String chapter_id;
        public String subject_id;
        public String grade_id;
        public String parent_id;
        public String file_source;
        public String file_id;
        public String title;
        public String description;
        /**
         * Kept as plain text; no URL form is checked here.
         */
        public String cover_url;
        /**
         * duration and hits are strings, and sorting them as text puts "10" before "9", so parse
         * them before any numeric ordering.
         */
        public String duration;
        public String hits;
        public String question_id;
        public String creator;
        public String create_time;
        /**
         * is_del, is_review and is_folder hold flag values as text; this class never interprets
         * them.
         */
        public String is_del;
        /**
         * sort_id is text too, so the same "10" before "9" ordering applies if items are sorted on
         * it directly.
         */
        public String sort_id;
        public String is_review;
        public String type_id;
        public String is_folder;
        /**
         * The only field that is not a String; as a primitive boolean it starts false for each new
         * item and changes only through setCheck or direct assignment, and is read back with
         * isCheck.
         */
        public boolean check;

        public String getId() {
            return id;
        }

        public String getKnowledge_id() {
            return knowledge_id;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getBook_id() {
            return book_id;
        }

        public String getChapter_id() {
            return chapter_id;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getFile_source() {
            return file_source;
        }

        public String getFile_id() {
            return file_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getDuration() {
            return duration;
        }

        public String getHits() {
            return hits;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getSort_id() {
            return sort_id;
        }

        public String getIs_review() {
            return is_review;
        }

        public String getType_id() {
            return type_id;
        }

        public String getIs_folder() {
            return is_folder;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKnowledge_id(String knowledge_id) {
            this.knowledge_id = knowledge_id;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setFile_source(String file_source) {
            this.file_source = file_source;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public void setSort_id(String sort_id) {
            this.sort_id = sort_id;
        }

        public void setIs_review(String is_review) {
            this.is_review = is_review;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setIs_folder(String is_folder) {
            this.is_folder = is_folder;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
