// Stand-in for AppMonitor's public API (com.alibaba.mtl.appmonitor.AppMonitor): hands on to a_2.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class AppMonitor {

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        a_2.a(module, point, measures, dimensions);
    }

    public static class Alarm {
        public static void commitSuccess(String module, String point) {
            a_2.a_3.commitSuccess(module, point);
        }

        public static void commitSuccess(String module, String point, String arg) {
            a_2.a_3.commitSuccess(module, point, arg);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            a_2.a_3.commitFail(module, point, errorCode, errorMsg);
        }

        public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
            a_2.a_3.commitFail(module, point, arg, errorCode, errorMsg);
        }
    }

    public static class Stat {
        public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            a_2.d.a(module, point, dimensions, measures);
        }
    }
}
