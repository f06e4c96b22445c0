// Stand-in for the diagnose SDK's page record (com.taobao.android.diagnose.model.PageInfo): the page
// a diagnose report or screenshot belongs to.
package com.taobao.android.diagnose.model;

public class PageInfo {
}
