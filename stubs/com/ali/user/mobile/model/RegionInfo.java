// Stand-in for the AliUser login SDK's region model (com.ali.user.mobile.model.RegionInfo): one
// country or area with its dialling code and the pattern a phone number there must match.
package com.ali.user.mobile.model;

public class RegionInfo {
    public String name;
    public String code;
    public String domain;
    public String checkPattern;
    public String pinyin;
    public String character;
    public boolean isDisplayLetter;
}
