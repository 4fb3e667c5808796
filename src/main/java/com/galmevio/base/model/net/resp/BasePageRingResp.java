package com.galmevio.base.model.net.resp;

public class BasePageRingResp extends BaseRingResp {

    protected int     page_index;    //"当前页数",
    protected int     page_count;    //	"总页数",
    protected int     page_size;     //	"页码大小",
    protected int     record_count;  //	"总记录数"
    protected boolean has_more;      //是否有更多
    protected boolean has_cache;     //是否来自本地缓存

    public BasePageRingResp() {
    }

    public BasePageRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public int getPage_count() {
        return page_count;
    }

    public int getPage_index() {
        return page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getRecord_count() {
        return record_count;
    }

    public boolean has_more() {
        return has_more;
    }

    public boolean has_cache() {
        return has_cache;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setHas_cache(boolean has_cache) {
        this.has_cache = has_cache;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }
}
