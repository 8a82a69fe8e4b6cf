/*
 * A mutable bean: parsers and PocketStore.listCollects fill it through setters, and views read it
 * through getters. Several getters are aliases of one field, so changing a field changes every
 * alias. Every field starts as null or 0, and nothing is validated.
 */
package com.zenravio.commons.weibo;

/**
 * One item: a backend "items" entry (one field per JSON key, see util/JsonParser.loadItems), a
 * Weibo status or a Weibo comment (see JsonResponseParser). Getters under other names read the
 * same fields. create_time holds seconds since 1970 as a string.
 */
public final class Article {
    /**
     * Returned by getId, getServerId and getChannel.
     */
    private String id;
    /**
     * Returned by getMid and getUrl; null when a Weibo entry has no mid.
     */
    private String mid;
    /**
     * Returned by getContent, getText and getTitle.
     */
    private String content;
    /**
     * Returned by getImgFile and getImageUrl; null when a Weibo entry has no picture.
     */
    private String imgFile;
    private String imgType;
    /**
     * Read through getImageHeight and getHeight; stays 0 unless set.
     */
    private int imgHeight;
    /**
     * Read through getImageWidth and getWidth; stays 0 unless set.
     */
    private int imgWidth;
    /**
     * Read through getCount and kept as text; JsonResponseParser sets "0".
     */
    private String clickCount;
    private String commentCount;
    private String repostsCount;
    private String time;
    private String createTime;
    /**
     * Replaced whole through setAuthor, since Author itself is immutable.
     * PocketStore.insertCollect requires it to be non-null.
     */
    private Author author;
    private String via;
    /** 转发的原微博（评论时为被评论的微博），没有时为 null */
    private Article original;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** 服务端接口（1302/1303）使用的条目 id */
    public String getServerId() {
        return id;
    }

    /** 分享记录（1208）使用的条目 id */
    public String getChannel() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /** 对应的微博 id，评论页以它取评论 */
    public String getUrl() {
        return mid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return content;
    }

    public String getTitle() {
        return content;
    }

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public String getImageUrl() {
        return imgFile;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImageHeight() {
        return imgHeight;
    }

    public int getHeight() {
        return imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImageWidth() {
        return imgWidth;
    }

    public int getWidth() {
        return imgWidth;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    /** 阅读次数 click_count */
    public String getCount() {
        return clickCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getRepostsCount() {
        return repostsCount;
    }

    public void setRepostsCount(String repostsCount) {
        this.repostsCount = repostsCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /** 发布时间（毫秒），由 create_time 的秒数得出 */
    public long getCreatedAt() {
        // For example, createTime "120" gives 120000. A null or non-integer createTime throws
        // NumberFormatException, and a value above Long.MAX_VALUE / 1000 overflows silently.
        return Long.parseLong(createTime) * 1000L;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getVia() {
        return via;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public Article getOriginal() {
        return original;
    }

    public void setOriginal(Article original) {
        this.original = original;
    }

    /**
     * Returns the same object as getOriginal.
     */
    public Article getSubArticle() {
        return original;
    }
}
