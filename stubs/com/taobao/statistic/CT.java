// Stand-in for the UT analytics control types (com.taobao.statistic.CT): the names a control event is prefixed with.
package com.taobao.statistic;

public enum CT {
    Button, ListItem, Image, Text, Other
}
