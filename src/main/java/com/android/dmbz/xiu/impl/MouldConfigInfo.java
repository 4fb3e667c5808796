/*
 * Serializable holder for a template's configuration values, such as audio, blur and transition
 * values, counts, image size and file naming. It has one getter and one setter per field. Setters
 * store values as given, with no validation or logic.
 */
package com.android.dmbz.xiu.impl;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class structure. Adding, removing or retyping fields changes that id, and instances serialized
 * before the change can no longer be read.
 */
public class MouldConfigInfo implements Serializable {
    /**
     * Unset fields keep Java defaults: null for the strings, 0 for the ints and 0.0 for rate.
     */
    private String audio;
    private String blur_end;
    private String blur_start;
    private String change;
    private int count;
    private int duration;
    /**
     * Stored as a raw int. Nothing here checks it against the codes that EnumEffectType defines.
     */
    private int effect_type;
    private String efft_file;
    private int image_count;
    private String image_ext;
    private int img_h;
    private int img_w;
    /**
     * newVersion and version are independent ints, and this class enforces no relation between
     * them.
     */
    private int newVersion;
    private int offset;
    private String prefix;
    /**
     * The only floating-point field. The getter returns exactly what the setter stored, with no
     * rounding.
     */
    private double rate;
    private String transit_end;
    private String transit_image;
    private String transit_start;
    private int version;

    public String getAudio() {
        return audio;
    }

    public String getBlur_end()
    {
        return this.blur_end;
    }

    public String getBlur_start()
    {
        return this.blur_start;
    }

    public String getChange()
    {
        return this.change;
    }

    public int getCount()
    {
        return this.count;
    }

    public int getDuration()
    {
        return this.duration;
    }

    public int getEffect_type() {
        return effect_type;
    }

    public String getEfft_file() {
        return efft_file;
    }

    public int getImage_count() {
        return image_count;
    }

    public String getImage_ext()
    {
        return this.image_ext;
    }

    public int getImg_h()
    {
        return this.img_h;
    }

    public int getImg_w()
    {
        return this.img_w;
    }

    public int getNewVersion()
    {
        return this.newVersion;
    }

    public int getOffset()
    {
        return this.offset;
    }

    public String getPrefix()
    {
        return this.prefix;
    }

    public double getRate()
    {
        return this.rate;
    }

    public String getTransit_end()
    {
        return this.transit_end;
    }

    public String getTransit_image() {
        return transit_image;
    }

    public String getTransit_start()
    {
        return this.transit_start;
    }

    public int getVersion()
    {
        return this.version;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setBlur_end(String blur_end)
    {
        this.blur_end = blur_end;
    }

    public void setBlur_start(String blur_start)
    {
        this.blur_start = blur_start;
    }

    public void setChange(String change)
    {
        this.change = change;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setEffect_type(int effect_type) {
        this.effect_type = effect_type;
    }

    public void setEfft_file(String efft_file) {
        this.efft_file = efft_file;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public void setImage_ext(String image_ext)
    {
        this.image_ext = image_ext;
    }

    public void setImg_h(int img_h)
    {
        this.img_h = img_h;
    }

    public void setImg_w(int img_w)
    {
        this.img_w = img_w;
    }

    public void setNewVersion(int newVersion)
    {
        this.newVersion = newVersion;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public void setRate(double rate)
    {
        this.rate = rate;
    }

    public void setTransit_end(String transit_end)
    {
        this.transit_end = transit_end;
    }

    public void setTransit_image(String transit_image) {
        this.transit_image = transit_image;
    }

    public void setTransit_start(String transit_start)
    {
        this.transit_start = transit_start;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }
}
