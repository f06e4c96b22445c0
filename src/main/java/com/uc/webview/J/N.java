/*
 * Declares a set of entry points into native code: every member of N is a public static native
 * method with no Java body, so each call passes its arguments to a native function bound at run
 * time and returns whatever that function produces. N has no fields and no static initializer, so
 * it keeps no Java-side state between calls and does not load any library itself. The implementing
 * library must already be loaded and linked before the first call; otherwise the call throws
 * UnsatisfiedLinkError. Because every method is static, JNI passes each native function the JNIEnv
 * pointer and the jclass for N in place of an instance.
 */
package com.uc.webview.J;

/**
 * When a native is found by name lookup rather than through RegisterNatives, its symbol is
 * Java_com_uc_webview_J_N_ followed by the mangled method name. JNI writes '_' as _1 and '$' as
 * _00024. Renaming a method, changing its parameters under RegisterNatives, or moving this class
 * to another package therefore breaks the link. A name that is not found fails with
 * UnsatisfiedLinkError at the first call, and a descriptor that does not match fails at
 * registration with NoSuchMethodError.
 */
public class N {
	/**
	 * Found by name, this binds to Java_com_uc_webview_J_N_M_00024_0002425N5_00024. Each of its
	 * three '$' characters becomes _00024, and the text between them stays as is. Its descriptor
	 * is (JLjava/lang/Object;)V.
	 */
	public static native void M$$25N5$(long aL, Object obj);

	/**
	 * Descriptor (JLjava/lang/Object;JIFFIFFFIIII)V. MjyjK8Gd declares exactly the same parameter
	 * list, so calling one in place of the other still compiles. The same holds for reordering any
	 * of the neighbouring int or float arguments; only the native side would notice the
	 * difference.
	 */
	public static native void M$2oj6EQ(long aL, Object obj, long aL2, int n, float f, float f2, int n2, float f3,
			float f4, float f5, int n3, int n4, int n5, int n6);

	/**
	 * The Object parameter accepts any reference, null included. The Java compiler checks nothing
	 * about which class the native side expects, and the jint result is a plain 32-bit signed
	 * value.
	 */
	public static native int M$Ic4ol8(Object obj);

	/**
	 * Both parameters are declared Object, so passing the two arguments in swapped order still
	 * compiles. The name-lookup symbol ends in M_00024O7xE3y, and the descriptor is
	 * (Ljava/lang/Object;Ljava/lang/Object;)V.
	 */
	public static native void M$O7xE3y(Object obj, Object obj2);

	/**
	 * Descriptor (JIIZZII[Ljava/lang/String;)V. In native code the String[] is a jobjectArray, and
	 * its jstring elements are read one at a time with GetObjectArrayElement.
	 */
	public static native void M$b45Vvn(long aL, int n, int n2, boolean bl, boolean bl2, int n3, int n4,
			String[] stringArray);

	/**
	 * The result is declared Object, so callers must cast it. A cast to the wrong class throws
	 * ClassCastException at the call site, not inside the native function.
	 */
	public static native Object M$eaBDjM(long aL);

	public static native void M$j92GA1(long aL, Object obj);

	/**
	 * Descriptor (IIILjava/lang/String;Ljava/lang/String;II)V. The two String parameters share a
	 * type, so swapping them is not caught at compile time.
	 */
	public static native void M$k781tf(int n, int n2, int n3, String string, String string2, int n4, int n5);

	/**
	 * The boolean result crosses JNI as jboolean, an unsigned 8-bit value whose standard constants
	 * are JNI_TRUE = 1 and JNI_FALSE = 0.
	 */
	public static native boolean M$l72hrq(String string);

	public static native void M$mEOV1y(long aL, String string, String string2);

	public static native void M$sSN5Ed(int n);

	/**
	 * Descriptor (JLjava/lang/Object;[B)Z. In native code the byte[] is a jbyteArray, whose
	 * elements are signed 8-bit jbyte values.
	 */
	public static native boolean M$ugXLRy(long aL, Object obj, byte[] byArray);

	public static native void M$uzV$aM(long aL, int n);

	public static native void M$xgJPNu(long aL);

	public static native void M01adZlM(long aL, Object obj, boolean bl);

	/**
	 * With no parameters, the descriptor is ()Z, and the native function receives only the JNIEnv
	 * pointer and the jclass.
	 */
	public static native boolean M04mALrd();

	public static native void M06DsVuS(String string);

	/**
	 * The symbol ends in M0AyjO_00024E because the '$' is escaped. A jstring returned from native
	 * code becomes an ordinary String, and the declared type allows null.
	 */
	public static native String M0AyjO$E();

	public static native void M0GdP25A(long aL, String string, String string2);

	public static native void M0Kf26EM(long aL);

	/**
	 * Descriptor (Ljava/lang/String;Ljava/lang/String;I)I. Both String arguments have the same
	 * type, so their order is not checked by the compiler.
	 */
	public static native int M0MXVnOj(String string, String string2, int n);

	/**
	 * The '_' in the name is escaped, giving a symbol ending in M0cKB_1Do. The descriptor is
	 * (JLjava/lang/Object;ZLjava/lang/String;)V.
	 */
	public static native void M0cKB_Do(long aL, Object obj, boolean bl, String string);

	public static native void M0iG1Oc2(long aL, Object obj);

	public static native void M0s8NeYn(long aL, Object obj, int n, String string);

	public static native void M0uS2SDH(long aL, Object obj, String string, Object obj2);

	public static native void M0w8CvtV(long aL, boolean bl);

	public static native void M0zXFFiu(Object obj);

	/**
	 * Descriptor (Ljava/lang/Object;III)Ljava/lang/Object;. The three ints are interchangeable to
	 * the compiler, and the result needs a cast before use.
	 */
	public static native Object M100xOXT(Object obj, int n, int n2, int n3);

	public static native void M11ykFVM(long aL, Object obj, boolean bl);

	public static native void M12SiBFk(long aL, Object obj, boolean bl);

	public static native void M16eLpU9(long aL, Object obj, Object obj2, Object obj3);

	public static native void M1P$qwPk(long aL, Object obj, String string, Object obj2);

	/**
	 * Descriptor ()J. The long result is a 64-bit signed jlong.
	 */
	public static native long M1XOiRvG();

	/**
	 * The symbol ends in M1Y_1XVCN, and the descriptor is (Z)I.
	 */
	public static native int M1Y_XVCN(boolean bl);

	public static native void M1aUwTSB(long aL);

	public static native void M1cMYXGO(String string);

	public static native void M1e4GdYZ(int n);

	/**
	 * Descriptor (JLjava/lang/Object;Ljava/lang/Object;IIJIIZI)Z. The two longs sit at the first
	 * and sixth positions.
	 */
	public static native boolean M1qwlrOP(long aL, Object obj, Object obj2, int n, int n2, long aL2, int n3, int n4,
			boolean bl, int n5);

	/**
	 * Because of the '$', the symbol ends in M2_00024ANfTC. The descriptor is
	 * (JLjava/lang/Object;IIIFIIIZ)V, with the single float between two runs of three ints.
	 */
	public static native void M2$ANfTC(long aL, Object obj, int n, int n2, int n3, float f, int n4, int n5, int n6,
			boolean bl);

	public static native void M21lr0OA(long aL, Object obj, boolean bl);

	public static native void M24gpV8P(long aL, Object obj);

	public static native String M25QTkfm(String string);

	public static native boolean M25c7NLN(long aL, Object obj);

	public static native void M26GCjn5(long aL, Object obj, int n, int n2);

	public static native boolean M2E1dEU9(long aL, Object obj, Object obj2, int n, int n2);

	/**
	 * The symbol ends in M2EmJ2_00024z, and the descriptor is (JLjava/lang/Object;)V, the same as
	 * many neighbouring methods.
	 */
	public static native void M2EmJ2$z(long aL, Object obj);

	public static native void M2GZ6ZNR(long aL, Object obj, int n, int n2);

	/**
	 * Descriptor (JLjava/lang/String;IIJ)V. The longs are first and last; since both are long,
	 * exchanging them is not flagged by the compiler.
	 */
	public static native void M2I4D0TL(long aL, String string, int n, int n2, long aL2);

	public static native void M2WbOJ7$(long aL, Object obj, int n);

	public static native void M2ZWBj5i(int n);

	public static native void M2auslLM(long aL, Object obj, boolean bl);

	public static native boolean M2hIwGoV(long aL, Object obj);

	public static native void M2mQucXv(long aL, Object obj);

	/**
	 * The symbol ends in M2ouq_1qG. The descriptor is
	 * (JLjava/lang/Object;Ljava/lang/String;Ljava/lang/Object;Z)I.
	 */
	public static native int M2ouq_qG(long aL, Object obj, String string, Object obj2, boolean bl);

	public static native long M2x3bkF7();

	public static native void M2zph6xH(long aL, Object obj, int n);

	public static native void M3KH7M8F(long aL);

	public static native void M3YqItLq(long aL, Object obj);

	/**
	 * Descriptor (Ljava/lang/String;Z)Ljava/lang/String;.
	 */
	public static native String M3l9sLoY(String string, boolean bl);

	public static native boolean M3suD0ji(long aL, Object obj, int n, boolean bl, int n2, int n3);

	public static native long M48BvrvK(Object obj);

	public static native boolean M48TnZIo(long aL, Object obj, int n, int n2);

	/**
	 * The symbol ends in M4GPw_1sx, and the descriptor is (Ljava/lang/Object;Ljava/lang/Object;)J.
	 */
	public static native long M4GPw_sx(Object obj, Object obj2);

	public static native void M4TbRNF3(long aL, int n);

	public static native void M4YsjnbO(long aL, Object obj);

	/**
	 * The symbol ends in M4_1HlbJJ. The descriptor is
	 * (JLjava/lang/Object;Ljava/lang/String;Ljava/lang/Object;)V.
	 */
	public static native void M4_HlbJJ(long aL, Object obj, String string, Object obj2);

	/**
	 * The leading and trailing underscores are both escaped, giving M4_1mlka_1. The descriptor is
	 * (JLjava/lang/Object;)Ljava/lang/Object;.
	 */
	public static native Object M4_mlka_(long aL, Object obj);

	public static native void M4fkbrQM(long aL, Object obj, boolean bl);

	public static native void M4iLEWOw();

	public static native boolean M4jjW0jG(long aL, Object obj, int n);

	public static native String M4pZ82rG(long aL, Object obj);

	public static native void M4xMnwje(long aL, Object obj, int n);

	/**
	 * Two '$' characters give the symbol suffix M5_000243H1S_00024. Each escape is exactly _0 plus
	 * four hex digits, so the "3" after the first escape is an ordinary character.
	 */
	public static native boolean M5$3H1S$(long aL, Object obj);

	public static native String M50_5QJ9(Object obj, int n);

	public static native void M521ruQI(long aL, Object obj, String string, String string2);

	public static native String M52RypMk(String string);

	public static native void M556jcRe(boolean bl);

	public static native boolean M5A4vDoy(long aL, Object obj);

	public static native void M5GrriIH(long aL, Object obj, String string);

	public static native void M5J62vXh(long aL, Object obj, String string);

	public static native boolean M5KHom9W(long aL);

	public static native void M5K_ewhl(String string);

	public static native void M5LC9gX$(long aL, Object obj);

	/**
	 * Descriptor (IIZZB[B)J, and the symbol ends in M5_1IQXaH. The byte parameter holds -128 to
	 * 127, so an int argument must be cast; for example, (byte) 200 arrives as -56.
	 */
	public static native long M5_IQXaH(int n, int n2, boolean bl, boolean bl2, byte b, byte[] byArray);

	/**
	 * The symbol ends in M5dgGNo_00024. The descriptor is
	 * (JLjava/lang/Object;Ljava/lang/String;Ljava/lang/Object;Z)Ljava/lang/Object;.
	 */
	public static native Object M5dgGNo$(long aL, Object obj, String string, Object obj2, boolean bl);

	public static native void M5fJeT_I(String string, int n);

	public static native boolean M5uHFthk(long aL, Object obj, int n);

	public static native void M651cEC1(long aL, Object obj, int n);

	public static native int M6EY_9Mw(long aL, Object obj);

	public static native void M6Fd7RHW(long aL, Object obj, int n, boolean bl, boolean bl2);

	public static native void M6H_IiaF(int n, String string);

	public static native boolean M6It8dra(long aL, Object obj);

	public static native void M6R_ShZs(long aL, Object obj, boolean bl);

	public static native void M6a5zchR(long aL, Object obj, boolean bl);

	public static native void M6c69Eq5(long aL, Object obj);

	public static native boolean M6cbowZq(long aL, Object obj);

	public static native void M6gJOGpR(long aL, Object obj);

	public static native void M6iwoNQJ(long aL, boolean bl);

	public static native void M6lTZ5w8(long aL, Object obj, float f, float f2);

	/**
	 * Descriptor (Ljava/lang/Object;ILjava/lang/Object;)Ljava/lang/Object;. The result must be
	 * cast by the caller.
	 */
	public static native Object M6nJbV6M(Object obj, int n, Object obj2);

	public static native void M74A0MAK(long aL, Object obj, String string);

	public static native void M74pgHWN(long aL, Object obj, Object obj2);

	public static native String M7OgjMU8(long aL, Object obj);

	public static native boolean M7QsGqPN(long aL, int n);

	public static native void M7UXCmoq(String string, long aL, int n, long aL2);

	public static native void M7giG0Ri(long aL, Object obj);

	public static native boolean M7o5Xhhi(long aL, Object obj);

	public static native void M7tTrJ_X(long aL, Object obj, int n, int n2);

	public static native boolean M81WqFvs(boolean bl, int n, int n2, String string, int n3);

	public static native void M81h$w2r(long aL, Object obj, boolean bl);

	public static native void M81oD3lB(long aL, Object obj);

	public static native long M87a3iHr(Object obj, Object obj2);

	public static native Object M8927Uaf(long aL, Object obj);

	public static native void M8I$ZbIR();

	public static native void M8Iz7Ptw(String string);

	public static native boolean M8R55Xut(long aL, String string, boolean bl);

	/**
	 * Descriptor
	 * (Ljava/lang/Object;[Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Z)Ljava/lang/String;.
	 * The three String[] parameters share one type, so their order rests on callers alone.
	 */
	public static native String M8RBhX3H(Object obj, String[] stringArray, String[] stringArray2,
			String[] stringArray3, Object obj2, Object obj3, boolean bl);

	public static native boolean M8UuMlLD(long aL, Object obj, int n);

	public static native void M8VrE7Ql(long aL);

	public static native String M8bzablT();

	/**
	 * Descriptor (JII)J.
	 */
	public static native long M8op1eHY(long aL, int n, int n2);

	/**
	 * The symbol ends in M8pzdQ_00024h. The descriptor is (JLjava/lang/Object;)F, and the result
	 * is a 32-bit IEEE float.
	 */
	public static native float M8pzdQ$h(long aL, Object obj);

	public static native void M8tXWfBc(long aL, Object obj);

	public static native void M8ty0WHb(long aL, Object obj, int n, int n2);

	public static native void M9FEGIKH(long aL, boolean bl);

	public static native void M9HrNVsn(long aL, int n, int n2, int n3, String string, String string2);

	public static native void M9QxNoTJ(long aL, Object obj, boolean bl);

	public static native void M9VsdpoI(long aL, Object obj, boolean bl);

	public static native void M9XfPu17(String string, String string2);

	/**
	 * Descriptor (JLjava/lang/Object;I[Ljava/lang/String;[Ljava/lang/String;)V. Nothing in the
	 * Java types ties the lengths of the two arrays together.
	 */
	public static native void M9d6Yn1Y(long aL, Object obj, int n, String[] stringArray, String[] stringArray2);

	public static native void M9iLjy6T();

	public static native void M9vt7naj(long aL, Object obj, String string);

	public static native int MAAuagRx(long aL, Object obj);

	public static native void MACALLtV(long aL, String string, String string2);

	public static native void MATs820A(long aL, Object obj, boolean bl);

	/**
	 * Descriptor ()[Ljava/lang/Object;. The array's declared element type is Object, so each
	 * element read from it needs its own cast.
	 */
	public static native Object[] MAV2AOV0();

	public static native boolean MA_KcuN3(String string);

	public static native void MAa7bxOG();

	public static native void MAaEafGV(long aL, Object obj);

	public static native void MAd6qeVr(long aL, Object obj, Object obj2);

	public static native void MAleN8cY(long aL, int n, int n2);

	public static native void MAqRqyJa(long aL, Object obj, int n);

	/**
	 * Descriptor
	 * (JLjava/lang/Object;Ljava/lang/String;IILjava/lang/String;IILjava/lang/String;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZZLjava/lang/Object;ZZJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)V.
	 * With 25 parameters and long runs of the same type, a misplaced argument still compiles.
	 */
	public static native void MAqmDh4t(long aL, Object obj, String string, int n, int n2, String string2, int n3,
			int n4, String string3, Object obj2, String string4, String string5, String string6, boolean bl,
			boolean bl2, boolean bl3, Object obj3, boolean bl4, boolean bl5, long aL2, String string7,
			String string8, String string9, String string10, long aL3);

	public static native String MAuEtM2V(String string, boolean bl);

	public static native int MB0i5_ri(long aL, Object obj);

	public static native void MB302_MP(long aL, Object obj, int n);

	/**
	 * The symbol ends in MB5V_00024olG. The descriptor is
	 * (III[Ljava/lang/String;[Ljava/lang/String;)V.
	 */
	public static native void MB5V$olG(int n, int n2, int n3, String[] stringArray, String[] stringArray2);

	public static native void MB8kcmd6(long aL, Object obj, Object obj2);

	public static native Object MBDORBtR(Object obj, int n, Object obj2, int n2, int n3);

	public static native void MBDkGT6d(Object obj, long aL, String string);

	/**
	 * Descriptor (Ljava/lang/Object;Ljava/lang/Object;I)I.
	 */
	public static native int MBIRtXF8(Object obj, Object obj2, int n);

	/**
	 * Descriptor ([Ljava/lang/String;[Ljava/lang/String;Ljava/lang/Object;)V.
	 */
	public static native void MBMPkDxO(String[] stringArray, String[] stringArray2, Object obj);

	public static native void MBT1i5cd(long aL, Object obj, long aL2, int n);

	public static native String MBTKbDuz(long aL, Object obj);

	public static native void MBeWYy2V(long aL, Object obj, String string, String string2);

	public static native int MBed1sI2(Object obj, int n, int n2);

	/**
	 * The symbol ends in MBg_00024jIAu. The descriptor is (JLjava/lang/Object;)Ljava/lang/Object;.
	 */
	public static native Object MBg$jIAu(long aL, Object obj);

	public static native String MBjdFTqf(long aL, Object obj);

	/**
	 * Descriptor (Ljava/lang/Object;IJ)V. Here the long comes last, unlike most methods in N,
	 * where it comes first.
	 */
	public static native void MBlO3kR9(Object obj, int n, long aL);

	public static native void MBqEItUo(long aL, Object obj, int n);

	public static native int MC3EsLAG(Object obj, int n, int n2);

	public static native boolean MCCtS0px(long aL, Object obj);

	public static native boolean MCIN9$qH(long aL, Object obj);

	public static native void MCIk73GZ(long aL, Object obj);

	public static native void MCImhGql();

	/**
	 * Descriptor ()Ljava/lang/Object;.
	 */
	public static native Object MCLx2xtg();

	public static native boolean MCMbXu4W(long aL, Object obj, int n);

	public static native boolean MCUxt83x(long aL, Object obj);

	/**
	 * The symbol ends in MC_1p8PYl. The descriptor is (Ljava/lang/Object;Ljava/lang/Object;)I.
	 */
	public static native int MC_p8PYl(Object obj, Object obj2);

	public static native void MCdUYsw7(long aL, Object obj, int n, Object obj2);

	public static native void MCgftn_d(long aL, Object obj, boolean bl);

	public static native void MCtaZNwj(long aL, Object obj);

	public static native void MCvO0Hcd(long aL, Object obj);

	public static native void MDK_KK0z(long aL, Object obj);

	public static native int MDMdj6cc(int n);

	public static native boolean MDPBCqL6(long aL, String string);

	public static native void MDkrKi31(String[] stringArray);

	public static native void MDpuHJTB(long aL, Object obj, long aL2);

	/**
	 * Descriptor (JIIIII)V. The five ints are distinguished only by position.
	 */
	public static native void MDxBgqO9(long aL, int n, int n2, int n3, int n4, int n5);

	public static native void MDzOIDc2(long aL, Object obj);

	public static native String MDzOlV_T(Object obj, String string);

	/**
	 * Descriptor (JLjava/lang/Object;J[I)V. In native code the int[] is a jintArray, read through
	 * calls such as GetIntArrayRegion.
	 */
	public static native void ME0LgXse(long aL, Object obj, long aL2, int[] intArray);

	public static native void ME1Wl4ca(long aL, Object obj, boolean bl, boolean bl2);

	public static native void ME4bwr8X(long aL, Object obj, long aL2, Object obj2);

	public static native String ME9i0MKK(long aL, Object obj, String string);

	public static native void MEEEhNfT(long aL, Object obj);

	public static native Object MEHdfwD0(Object obj, int n, int n2);

	public static native void MEJD7Boi(long aL, Object obj, int n, String string);

	public static native boolean MEOFE6aD(long aL, Object obj);

	/**
	 * Descriptor (JLjava/lang/Object;Ljava/lang/Object;J)Ljava/lang/Object;.
	 */
	public static native Object MEPH2V3G(long aL, Object obj, Object obj2, long aL2);

	public static native void MERCiIV8(long aL);

	public static native void MEV5l9jU(long aL);

	public static native String MEWWQoKk(long aL, Object obj, String string);

	public static native void MEXcUU70();

	public static native void MEexSuCr(Object obj, long aL);

	public static native boolean MEjwJwuS(long aL, Object obj, String string);

	/**
	 * Descriptor (JLjava/lang/Object;)[Ljava/lang/Object;.
	 */
	public static native Object[] MEpC20hN(long aL, Object obj);

	public static native void MEu0P4_Z(long aL, Object obj, boolean bl);

	public static native long MFA_dMJC(Object obj, Object obj2);

	public static native void MFFzPOVw();

	public static native void MFKs48sP(long aL, Object obj, int n, int n2);

	public static native boolean MFTJCvBh();

	public static native void MFY3MySh(long aL, Object obj, String[] stringArray, Object obj2);

	public static native void MFfRzF$Z(long aL, int n, int n2);

	public static native long MFiR_zHY(long aL, int n);

	/**
	 * The trailing '_' gives the symbol suffix MFjTMMS_1. The descriptor is
	 * (Ljava/lang/Object;IFZ)J.
	 */
	public static native long MFjTMMS_(Object obj, int n, float f, boolean bl);

	public static native void MFq0hOYg(int n);

	public static native void MFtcGkhm(long aL, Object obj);

	public static native void MFvO0Wph();

	public static native boolean MG3FgY5r(long aL, Object obj, String string);

	public static native void MGCvz8lp(Object obj);

	public static native void MGEWt61o(long aL, Object obj, String[] stringArray);

	public static native int MGKRBsYQ(long aL, Object obj);

	/**
	 * Descriptor (J[BI)V.
	 */
	public static native void MGKWOO4M(long aL, byte[] byArray, int n);

	public static native Object MGM8OMf9(Object obj);

	public static native void MGVAvp19();

	public static native void MGVJOCWv(long aL, Object obj);

	public static native int MGZCJ6jO(long aL, Object obj);

	public static native float MGZajSAq(long aL, Object obj);

	public static native void MG_OiJKg(long aL, Object obj, int n);

	/**
	 * The symbol ends in MGnQU_0002447. The digits 4 and 7 follow the four-digit escape unchanged.
	 * The descriptor is (JLjava/lang/Object;JLjava/lang/String;)V.
	 */
	public static native void MGnQU$47(long aL, Object obj, long aL2, String string);

	public static native boolean MGqzwlIM(String string, String string2);

	public static native void MGwt1Xv2(long aL, Object obj);

	public static native void MHBuiDmd(long aL, Object obj);

	public static native void MHELqQxx(long aL);

	/**
	 * Descriptor (JLjava/lang/Object;Ljava/lang/Object;IIII)V.
	 */
	public static native void MHF1rPTW(long aL, Object obj, Object obj2, int n, int n2, int n3, int n4);

	public static native void MHJt2r1D(long aL, Object obj, int n, boolean bl);

	public static native void MHNkuuGQ(long aL, Object obj);

	public static native void MHUaOxdC(long aL, Object obj, int n);

	/**
	 * Descriptor (JJ[BILjava/lang/String;Ljava/lang/String;J)V. It has three long parameters:
	 * first, second and last.
	 */
	public static native void MHidbdFg(long aL, long aL2, byte[] byArray, int n, String string, String string2,
			long aL3);

	public static native void MHopMqLX(String string, long aL);

	public static native Object MHqMy8sY(long aL, Object obj);

	public static native void MHz6Fn06();

	/**
	 * Descriptor ()[Ljava/lang/String;.
	 */
	public static native String[] MHzche6O();

	public static native void MHzv4rC0(String[] stringArray, String[] stringArray2);

	public static native int MI8pU34f(long aL, Object obj);

	public static native void MICClvCr(long aL, int n);

	public static native void MIIhkiSV(long aL, Object obj, int n);

	public static native void MIOj213u();

	public static native boolean MIaWBQxt(long aL, Object obj);

	public static native void MImYunT1();

	public static native boolean MImr1kgV(long aL, Object obj, String string);

	public static native void MIrzsg_q(long aL, Object obj);

	/**
	 * Descriptor (Ljava/lang/String;[J[J[JI)V. In native code each long[] is a jlongArray.
	 */
	public static native void MJ46uzUz(String string, long[] longArray, long[] longArray2, long[] longArray3, int n);

	public static native Object MJDViTxW(long aL, Object obj);

	public static native boolean MJGtghd9(long aL, Object obj, Object obj2, int n);

	public static native long MJHXNa8U(Object obj, Object obj2);

	public static native Object MJJFrmZs(long aL, Object obj);

	/**
	 * The symbol ends in MJJP_00024CQY. The descriptor is (J)[J.
	 */
	public static native long[] MJJP$CQY(long aL);

	public static native void MJJ_9Fzq(long aL, Object obj, String string);

	public static native void MJRUHS0T(long aL, long aL2);

	public static native Object[] MJSe_z5C(long aL, Object obj);

	public static native void MJcct7gJ(long aL, long aL2);

	public static native void MJj9v_ba(long aL, Object obj);

	/**
	 * Descriptor (JLjava/lang/Object;)[B.
	 */
	public static native byte[] MJl6bbdC(long aL, Object obj);

	public static native void MJn4yzAu(long aL, Object obj, String string, int n, boolean bl);

	public static native boolean MJo4XjBI(long aL, int n, boolean bl);

	public static native void MJqblGS2(long aL, Object obj, boolean bl);

	/**
	 * Descriptor (Ljava/lang/Object;ILjava/lang/Object;)I.
	 */
	public static native int MJr0GcyT(Object obj, int n, Object obj2);

	public static native int MK$k4CIm(String string, String string2, int n);

	public static native String MK2aHQgL(int n);

	public static native void MK2ttcH1(long aL, Object obj);

	public static native void MK7btVfc(long aL, Object obj, long aL2);

	public static native String MKY_klU2(long aL, Object obj, String string);

	public static native int MKiziH$q(String string);

	public static native long MKzrMxwv();

	public static native long ML0T8q1U();

	public static native void ML40H8ed(String string, String string2);

	public static native void ML5KB9Yq(long aL, Object obj);

	public static native boolean MLEl9vQp(long aL, Object obj);

	public static native void MLFU3fY7(long aL, Object obj, String string, String[] stringArray);

	public static native void MLJecZJ9(String string);

	public static native boolean MLKUC6KA(String string, String string2);

	public static native int MLQe1QEw(Object obj, int n);

	public static native Object MLReahxd(long aL, Object obj);

	public static native void MLVoXr_n(long aL, Object obj, int n);

	public static native void MLXZo1U6();

	public static native void ML_uBbdi(long aL, Object obj, int n);

	public static native Object MLcS2$Fy(long aL, Object obj, int n);

	public static native boolean MLjXc4lw(long aL, Object obj, int n, boolean bl);

	/**
	 * Descriptor (ZLjava/lang/Throwable;)V. This is the only parameter typed Throwable in N, so
	 * only Throwable instances or null compile here.
	 */
	public static native void MLlibBXh(boolean bl, Throwable throwable);

	public static native void MLo0MuDm();

	/**
	 * The raw Class parameter erases to Ljava/lang/Class;, giving the descriptor
	 * (JLjava/lang/Object;Ljava/lang/Class;)[Ljava/lang/Object;.
	 */
	public static native Object[] MM3s1PPD(long aL, Object obj, Class clazz);

	public static native void MM4OAOXm(long aL, Object obj, int n);

	public static native boolean MM5WUf_F(String string, String string2, boolean bl);

	/**
	 * Descriptor (JLjava/lang/Object;IILjava/lang/Object;IIJ)V.
	 */
	public static native void MM7E4tBk(long aL, Object obj, int n, int n2, Object obj2, int n3, int n4, long aL2);

	public static native void MM9wjXLT(long aL, int n, int n2);

	public static native void MMBD8oze(long aL, Object obj);

	public static native void MMLuxHp6(long aL, Object obj);

	public static native long MMQ1O_vA(long aL, Object obj, Object obj2);

	public static native void MMR0DKoy(long aL, Object obj);

	public static native void MMiqVowe(long aL, Object obj);

	public static native int MMmvZ$nS(long aL, Object obj);

	public static native boolean MMsz$c1t(String string, String string2);

	public static native void MMwH$VBb(long aL, Object obj, float f, float f2);

	/**
	 * The symbol ends in MN_00024L7RbV. The descriptor is (JJ[Ljava/lang/String;)V.
	 */
	public static native void MN$L7RbV(long aL, long aL2, String[] stringArray);

	public static native long MN49cYVC(long aL);

	public static native String MN7bz_Mm(Object obj, int n);

	public static native Object MN9JdEk5(long aL, Object obj);

	public static native void MNBd3mFA(String string, boolean bl, long aL, Object obj);

	public static native void MND9REwd(long aL, Object obj, Object obj2);

	public static native void MNF4lMMb(long aL, Object obj);

	public static native int MNIDvfzY(long aL, Object obj, String string);

	public static native void MNISBPG1(long aL, Object obj, int n, String string);

	/**
	 * Descriptor (IIIIIIII)J. Its eight ints are told apart only by position.
	 */
	public static native long MNZCYawX(int n, int n2, int n3, int n4, int n5, int n6, int n7, int n8);

	public static native int MNbn2K96(long aL);

	public static native void MNcVehwq(long aL, Object obj, String string, boolean bl);

	public static native boolean MNch0m9c(long aL, Object obj, int n, int n2, boolean bl);

	public static native void MNlHVDO3();

	public static native void MNlWqe6a();

	public static native void MNm00fYN(long aL, Object obj);

	public static native void MNnWXapV(long aL, Object obj, long aL2, int n, int n2);

	public static native void MNqjfk23(long aL, Object obj);

	public static native void MNvj1u1S(long aL, Object obj);

	public static native void MNxSIAOu(long aL, Object obj, int n, int n2, int n3, int n4);

	public static native long MOJ55i7J(Object obj);

	public static native void MOJaWKa6();

	public static native void MOKG_Wbb(long aL, Object obj, Object obj2);

	public static native void MOXOasS5();

	/**
	 * Descriptor (JIZZZI)V.
	 */
	public static native void MOeXkSsU(long aL, int n, boolean bl, boolean bl2, boolean bl3, int n2);

	public static native void MOgCa3d$();

	public static native int MOiBJ1qS();

	public static native void MOiMYd0I(long aL, Object obj);

	public static native void MOikWIf9(long aL, Object obj, int n);

	public static native String MOjWGc7y(long aL);

	/**
	 * Descriptor (Ljava/lang/Object;JII)I.
	 */
	public static native int MOmBVeTt(Object obj, long aL, int n, int n2);

	public static native long MOttaOmZ(long aL, Object obj);

	public static native int MOzDgqoz(long aL);

	public static native void MP48r$4B(long aL, int n);

	public static native void MPH4p3lP(long aL, Object obj, Object obj2);

	public static native void MPQKLw45(long aL, Object obj, int n, int n2);

	public static native void MPTT407x(Object obj, long aL);

	public static native void MPaf3s5k(long aL, Object obj);

	public static native void MPoHZQTR(long aL, Object obj, String string, Object obj2);

	public static native void MPquHBNa(String[] stringArray);

	public static native boolean MPsgpP_t(long aL, Object obj);

	public static native void MPxtJsqu(long aL, String string, String string2);

	public static native String MPyIoFYC(long aL, Object obj);

	public static native void MQ5rO6va(long aL, Object obj);

	/**
	 * Descriptor (Ljava/lang/Object;F)J.
	 */
	public static native long MQ7e2Y0w(Object obj, float f);

	public static native void MQAm7B7f(long aL, Object obj);

	/**
	 * The symbol ends in MQE_00024FZ2u. The descriptor is (Ljava/lang/Object;JZ)V.
	 */
	public static native void MQE$FZ2u(Object obj, long aL, boolean bl);

	public static native void MQGusfGb(long aL);

	public static native void MQKo$_ju(long aL, boolean bl);

	public static native String MQRev50_(long aL, Object obj, String string);

	public static native void MQTompEl(long aL, Object obj);

	public static native void MQWja$xA(long aL, Object obj);

	public static native float MQY9Ofp7(long aL, Object obj);

	public static native void MQYwkO0M(Object obj, boolean bl);

	public static native void MQZHZvmQ(Object obj);

	public static native void MQ_Xpei2(long aL, int n);

	public static native void MQgIP2q9(long aL, Object obj);

	public static native void MQi$Ykmj(String[] stringArray, String[] stringArray2);

	public static native void MQn4UPnT(long aL, Object obj);

	public static native void MQnLkNkP(long aL, Object obj);

	public static native void MQr9muLU(Object obj, long aL);

	public static native String MR6Af3ZS(String string, int n);

	public static native void MRHpHCFf(long aL, long aL2);

	public static native void MRN$Vid3(String string);

	public static native void MRQ_RjNl(long aL, long aL2);

	public static native float MRQrYl4t(long aL, Object obj);

	public static native int MRVeP4Wk(long aL, Object obj);

	public static native int MRWsmoin(long aL, Object obj);

	/**
	 * Descriptor (JLjava/lang/Object;ZIIFF)Z.
	 */
	public static native boolean MRXaAxOy(long aL, Object obj, boolean bl, int n, int n2, float f, float f2);

	public static native void MRbPfCZQ(long aL, Object obj);

	public static native boolean MRbfSEI1(long aL, Object obj, Object obj2, int n);

	public static native boolean MRiRQ_Ey(long aL);

	public static native void MRlw2LEn(String string, long aL, int n, long aL2);

	public static native boolean MRrWU$ia();

	public static native boolean MS0xMYL9(long aL, Object obj);

	public static native void MSO7DbfT(long aL, Object obj, boolean bl);

	public static native void MSOsA4Ii(long aL, Object obj);

	public static native void MSZPA7qE(long aL);

	public static native boolean MSaRzpBR(int n, String string);

	public static native void MSbaV64z(String[] stringArray, Object obj);

	public static native void MShmU87b(long aL, Object obj);

	public static native void MSvJWvYj(long aL, Object obj, long aL2, boolean bl);

	/**
	 * Descriptor (JLjava/lang/Object;JFFZZ)V.
	 */
	public static native void MT1C98PL(long aL, Object obj, long aL2, float f, float f2, boolean bl, boolean bl2);

	public static native Object MT2cFaRc(long aL, Object obj);

	public static native boolean MTBNGzHX(long aL, Object obj, int n);

	/**
	 * The symbol ends in MTDQeb_00024o. The descriptor is (JLjava/lang/Object;[F)V, and the
	 * float[] arrives as a jfloatArray.
	 */
	public static native void MTDQeb$o(long aL, Object obj, float[] fArray);

	/**
	 * Descriptor (IZZB[BLjava/lang/Object;JLjava/lang/String;)V. The byte argument has the same
	 * -128 to 127 range as in M5_IQXaH.
	 */
	public static native void MTILOhAQ(int n, boolean bl, boolean bl2, byte b, byte[] byArray, Object obj, long aL,
			String string);

	public static native void MTNG5d$d(long aL, Object obj);

	public static native void MTTB8znA(long aL, Object obj, Object obj2);

	public static native void MTUN3M83(long aL, Object obj, boolean bl);

	/**
	 * The symbol ends in MTXp4fn_1. The descriptor is
	 * (JLjava/lang/Object;Ljava/lang/Object;ZIIIIIIZ)Z.
	 */
	public static native boolean MTXp4fn_(long aL, Object obj, Object obj2, boolean bl, int n, int n2, int n3, int n4,
			int n5, int n6, boolean bl2);

	public static native long MTpUzW91(Object obj, Object obj2);

	public static native void MU0pXsSP(long aL, Object obj);

	public static native void MU5yPjvq(long aL, Object obj, Object obj2);

	public static native float MU6WBitK(long aL, Object obj);

	public static native void MUFA7yj7(long aL, Object obj);

	public static native void MUH2vhAN(long aL, Object obj);

	public static native void MUV0o0vB(long aL, Object obj, Object obj2);

	public static native int MUZRDUOx(long aL, Object obj, Object obj2);

	public static native void MUjpxN8d();

	public static native int MUlPZUoi(long aL);

	public static native void MUoYiNbY(String string, String string2);

	public static native void MUpC4hCb(long aL);

	public static native void MUrlBepv();

	public static native void MV00Qksi(long aL, Object obj);

	/**
	 * Descriptor (JLjava/lang/Object;III)[I.
	 */
	public static native int[] MVBiMGvZ(long aL, Object obj, int n, int n2, int n3);

	public static native void MVH5oyV5(long aL, Object obj, Object obj2);

	public static native void MVHq2mA2(long aL, Object obj);

	public static native void MVV_KrPm(long aL);

	public static native void MVXG782O(long aL, Object obj);

	public static native boolean MVbDeBRx(long aL, Object obj, int n);

	public static native boolean MVjP87pN(long aL, Object obj, int n);

	public static native void MVmZoL1a(long aL, Object obj, String string);

	public static native void MVuu0R4P(long aL, Object obj, int n, int n2, int n3);

	public static native int MVv$dooB(long aL, Object obj);

	public static native void MW$k83qi(long aL, Object obj, long aL2);

	public static native int MW0m24ct();

	public static native void MW5s36cs(long aL, Object obj);

	public static native String MWAcU8Kr(String string);

	public static native void MWBVWQ0I(String string, Object obj);

	public static native boolean MWH2gOYe(String string);

	public static native void MWJb9aa$(long aL, Object obj);

	/**
	 * The symbol ends in MWL_1OG7s. The descriptor is ([B)Ljava/lang/String;.
	 */
	public static native String MWL_OG7s(byte[] byArray);

	public static native void MWNjxKcW(long aL, Object obj, float f);

	public static native void MWR2vWXA(long aL, Object obj, String string, String string2);

	public static native void MWSKw78k(long aL, Object obj, String string, Object obj2);

	public static native void MWXT8JHC(Object obj);

	public static native String MWcP3rTG(String string);

	public static native String MWck3aif(String string);

	public static native void MWkkqfl2(long aL);

	public static native void MWrNP8sy(long aL, Object obj, long aL2);

	public static native void MX$D6jYE(long aL, Object obj);

	public static native void MX$FOTbg(long aL, Object obj, String string, int n);

	public static native long MXGgOw9k(Object obj);

	public static native long MXL6itCa(Object obj, Object obj2);

	public static native void MXMPzQYm(long aL, Object obj, int n, boolean bl, int n2);

	public static native void MXQk8pKb(long aL, Object obj, String string, int n);

	public static native void MXWyhv9x(long aL, Object obj, int n);

	public static native float MXbY07SE(long aL, Object obj);

	public static native void MXucAq1Y(long aL, Object obj, String string);

	public static native void MXyUVZLW(String[] stringArray, Object obj);

	public static native void MYBohkOD(long aL, Object obj);

	public static native void MYNMnyIh(long aL, Object obj, Object obj2);

	public static native float MYP0SLZ2(long aL, Object obj);

	public static native void MYRJ_nNk(long aL, Object obj);

	public static native String[] MYVfku2J(long aL, Object obj);

	public static native void MYYge55A(long aL, Object obj, float f);

	public static native void MYivvj9O(boolean bl);

	public static native void MYjirEsV(long aL, Object obj, String string, Object obj2);

	public static native void MYwg$x8E(long aL);

	public static native Object MZ0nRPS0(Object obj, Object obj2, long aL);

	/**
	 * Descriptor (JLjava/lang/Object;IIIII[Ljava/lang/String;Ljava/lang/String;)V.
	 */
	public static native void MZ1ZkPta(long aL, Object obj, int n, int n2, int n3, int n4, int n5,
			String[] stringArray, String string);

	/**
	 * Descriptor ()[J.
	 */
	public static native long[] MZ2WfWkn();

	public static native boolean MZ7sDynr(long aL, Object obj, Object obj2, int n);

	public static native void MZ8jwJFi(int n, String[] stringArray, String[] stringArray2);

	public static native Object MZAK3_Tx(long aL, int n, int n2);

	public static native boolean MZE$0qqv(long aL, Object obj, Object obj2);

	public static native String MZEbjzws();

	/**
	 * Descriptor
	 * (JLjava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V.
	 */
	public static native void MZFXk0el(long aL, Object obj, String string, String string2, String string3,
			Object[] objectArray);

	public static native String MZJ2lrZY(String string);

	public static native void MZJzyjAa(int n);

	/**
	 * The symbol ends in MZT_1Y79r. The descriptor is
	 * (JLjava/lang/Object;I[[BLjava/lang/Object;)V. In native code the byte[][] is a jobjectArray
	 * whose elements are jbyteArray references.
	 */
	public static native void MZT_Y79r(long aL, Object obj, int n, byte[][] byteArrays, Object obj2);

	public static native String MZWMOP4I(String string, String string2);

	public static native boolean MZao1OQG(long aL, Object obj);

	public static native boolean MZbfAARG(long aL, Object obj);

	public static native boolean MZcfOSQW(long aL, Object obj, int n);

	public static native Object MZhgS7uU(Object obj, Object obj2);

	public static native void MZm6NYk2(long aL, Object obj, String string, long aL2);

	public static native boolean MZn2HluM(long aL, Object obj);

	public static native void MZpNDyAQ(int n, String string, String string2, int n2, int n3);

	public static native void MZzTIS$s(long aL);

	public static native void M_1sgTVt(long aL, Object obj, long aL2, float f, float f2);

	/**
	 * Escaping '_', '_' and '$' in turn gives the symbol suffix M_12Rd_1_00024Y. The descriptor is
	 * (ILjava/lang/String;[BZLjava/lang/Object;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;.
	 */
	public static native String M_2Rd_$Y(int n, String string, byte[] byArray, boolean bl, Object obj,
			String string2, String string3);

	public static native void M_7y1FCn(long aL, Object obj);

	public static native Object M_DxS0Vi(Object obj, int n, int n2, int n3);

	public static native void M_GO18v7(long aL, Object obj);

	public static native void M_Gv8TwM(String string, long aL, long aL2);

	public static native void M_V5g5ie(long aL, Object obj);

	public static native long M_XV3Nwg(Object obj, long aL);

	public static native long M_e6WGre();

	public static native void M_efOZVS(long aL, String string, int n);

	public static native void M_y76mct(String string);

	public static native void Ma6suupc(long aL, Object obj, int n, int n2, int n3);

	public static native void MaHN48$N(long aL, int n, boolean bl, int n2, int n3);

	public static native long MaMB25XA(Object obj, Object obj2, Object obj3);

	/**
	 * The symbol ends in MaOp_000242xn. The descriptor is J followed by six Ljava/lang/Object;
	 * entries and V, so argument order among the six is not checked.
	 */
	public static native void MaOp$2xn(long aL, Object obj, Object obj2, Object obj3, Object obj4, Object obj5,
			Object obj6);

	public static native String MakZH510();

	public static native void ManPyeB5(long aL, Object obj);

	public static native void MatZjwtt(long aL, String string);

	/**
	 * Descriptor (JLjava/lang/Object;ILjava/lang/String;ZZZ)I.
	 */
	public static native int MavOU0SM(long aL, Object obj, int n, String string, boolean bl, boolean bl2,
			boolean bl3);

	public static native long MavwYLrk(Object obj);

	public static native void MayS5i9E(long aL, String string);

	/**
	 * Descriptor (JLjava/lang/Object;DDDDD)V. The doubles are 64-bit jdouble values.
	 */
	public static native void Mb4JvlL7(long aL, Object obj, double d, double d2, double d3, double d4, double d5);

	public static native void Mb6t43di(long aL, Object obj, Object obj2, String string, int n);

	public static native void MbLkcpTV(long aL, Object obj);

	public static native int MbOQIpGw(long aL);

	public static native void MbPIImnU(long aL, Object obj, int n, long aL2);

	public static native void MbVTYFDu(long aL, Object obj, float f, float f2, float f3);

	public static native void Mbm7UXr0();

	public static native boolean MbmAQ8fm();

	public static native void MbyUPhMo(long aL, Object obj);

	public static native float Mc0wiJ8$(long aL, Object obj);

	public static native void McBCyHOt(long aL, Object obj, boolean bl);

	public static native float McEG$Qxu(long aL, Object obj);

	public static native boolean McKjfBnu(long aL, Object obj, int n, boolean bl, int n2, int n3);

	public static native String McQE1GI8(long aL, Object obj, int n, String string);

	public static native void McU85DFE(long aL, Object obj, int n, int n2);

	public static native Object Mcdslkop(long aL, Object obj);

	public static native void Mcvkj$M_(long aL);

	/**
	 * Descriptor (JLjava/lang/Object;Ljava/lang/Object;JIIIIFFFFIIFFFFFFFFFFIIIIIZ)Z. There are 30
	 * parameters, including a run of ten floats, so position is the only guard on argument order.
	 */
	public static native boolean Mcw1yi1C(long aL, Object obj, Object obj2, long aL2, int n, int n2, int n3, int n4,
			float f, float f2, float f3, float f4, int n5, int n6, float f5, float f6, float f7, float f8,
			float f9, float f10, float f11, float f12, float f13, float f14, int n7, int n8, int n9, int n10,
			int n11, boolean bl);

	public static native boolean Mcwwaem4(long aL, Object obj);

	public static native String MdC43qwX(String string);

	public static native void MdET073e(long aL, Object obj);

	public static native int MdFgVRJJ();

	public static native boolean MdFi6sVQ(long aL);

	public static native void MdOwtyr6(long aL, Object obj, int n);

	public static native void MdSkKRWg(long aL, Object obj);

	public static native boolean MdUSMy9y(long aL, int n);

	/**
	 * The symbol ends in MdZBZ_00024ST. The descriptor is (JLjava/lang/Object;J[B)V.
	 */
	public static native void MdZBZ$ST(long aL, Object obj, long aL2, byte[] byArray);

	public static native String Mdfl4F0j();

	public static native void Mdhd0AR3(long aL, Object obj);

	public static native void MdiOR9m7(long aL, Object obj, int n, int n2, int n3);

	public static native void MdnoDrDw(long aL, Object obj);

	public static native boolean MdnzZzjw(long aL, Object obj);

	public static native void MdwW1P2L(long aL, Object obj, boolean bl, boolean bl2);

	public static native void Mdx5ia3X(long aL, Object obj, String string);

	public static native void Me2g3Koz(String[] stringArray);

	public static native void Me4$sHFE(long aL, Object obj, String string, String string2);

	public static native long Me9QwrxV(Object obj);

	public static native void MeCxtA5E(long aL, Object obj);

	public static native void MeWGVAnX(Object obj);

	public static native void MeekM8_u(long aL, int n, String string);

	public static native long MefCIE9S(Object obj, Object obj2);

	public static native void MefDm5Iq(String string, Object obj);

	public static native void MeoE5HbI(long aL, Object obj);

	public static native void Mer1B1Jd(String string, String string2);

	public static native void MerXZrVM(String[] stringArray);

	public static native String MeroQv$e(String string);

	public static native String Mets33fP(String string);

	public static native void MevqfbP8(long aL, Object obj, String string);

	public static native long MfRoRhka(long aL, Object obj);

	public static native boolean MfTAAcu8(long aL, Object obj, int n, float f);

	public static native void MfTomTpD(long aL, long aL2, int n, long aL3);

	public static native void MffNhCLU(String string, long aL);

	public static native void Mfj1443u(String string);

	public static native void Mfo4YHeg(long aL, Object obj, boolean bl);

	public static native void Mfq$ZJpW(long aL, Object obj, int n, int n2);

	public static native void MfwgZRb_(long aL, Object obj, String string, Object obj2);

	public static native void Mg$AGbqU(Object obj, long aL, Object obj2, long aL2);

	public static native void Mg$cuhZc(long aL, Object obj, boolean bl);

	public static native Object Mg88vWvb(long aL, Object obj);

	public static native boolean MgAw5sIR(long aL, Object obj);

	public static native boolean MgB0r7fM(long aL, Object obj);

	public static native void MgDEz5Xg(long aL);

	public static native void MgHPT6uL(String string);

	/**
	 * The symbol ends in MgLL_00024kUF. The descriptor is
	 * (JLjava/lang/Object;Ljava/lang/Object;ILjava/lang/Object;Ljava/lang/Object;IIIIIIJ)V, with
	 * six ints before the final long; MlTacwJQ has the same shape with only five.
	 */
	public static native void MgLL$kUF(long aL, Object obj, Object obj2, int n, Object obj3, Object obj4, int n2,
			int n3, int n4, int n5, int n6, int n7, long aL2);

	public static native void MgUWjwjs(long aL, Object obj, int n, int n2, long aL2);

	/**
	 * Descriptor (JLjava/lang/Object;D)V.
	 */
	public static native void MgUhdCLo(long aL, Object obj, double d);

	public static native void MgWRfeHz(long aL, Object obj);

	public static native void MgWlsTs7(long aL, Object obj, boolean bl, int n);

	public static native void MgbVQff0(long aL, Object obj);

	public static native void MgcGzQax(long aL, Object obj);

	public static native void MgnCh9Wp(long aL);

	public static native Object Mgxh2WfC(long aL, Object obj);

	public static native void MgyWdCWB(long aL, Object obj, Object obj2);

	public static native String MhBmyxCD();

	public static native void MhIiCaN7(long aL, Object obj);

	public static native int MhJEceAt(long aL, Object obj);

	public static native void MhKumtZE(long aL);

	public static native int MhMiVz6m(long aL, Object obj, int n);

	public static native Object MhNaf1lV(Object obj, Object obj2);

	public static native void MhT$Vsgm(long aL, Object obj, boolean bl);

	public static native void MhYNFMfv(Object obj, Object obj2);

	public static native boolean MhaRMzRy(long aL, Object obj);

	public static native long MhbsQh1H(Object obj, Object obj2);

	public static native void Mhc_M_H$(long aL, Object obj, long aL2, long aL3);

	public static native Object[] MhlVMQ2e(long aL, Object obj);

	public static native void MhmwjISE(long aL, Object obj, int n, String string);

	public static native void Mi32vqDA(Object obj, long aL);

	public static native int Mi3V1mlO(long aL, Object obj, Object obj2, boolean bl, int n, boolean bl2, Object obj3);

	public static native void MiAkQ_SU(int n);

	public static native void MiJIMrTb(long aL, Object obj, long aL2);

	public static native boolean MiO$KcSn(long aL, Object obj, long aL2);

	public static native void MifdK0lh(long aL, Object obj, long aL2, float f, float f2, float f3, float f4);

	/**
	 * Descriptor (JLjava/lang/Object;I)[I.
	 */
	public static native int[] MihzIy2h(long aL, Object obj, int n);

	public static native int Mil0WqAo(long aL, Object obj);

	public static native void Miz6Jwhn(long aL, Object obj);

	public static native boolean Mj1SQ9S8(String string);

	public static native Object Mj2HEglc(long aL, Object obj);

	public static native Object Mj9slq6o(long aL, Object obj);

	public static native void MjBPqNgx(long aL, Object obj, boolean bl);

	public static native void MjBSZHNM(long aL, Object obj, String[] stringArray, Object obj2);

	/**
	 * Descriptor (JLjava/lang/Object;Ljava/lang/Object;IIIIIJ)V.
	 */
	public static native void MjDBp6op(long aL, Object obj, Object obj2, int n, int n2, int n3, int n4, int n5,
			long aL2);

	public static native boolean MjS72mtS(long aL, Object obj);

	public static native void MjT_gThK();

	public static native long MjYAnP1s(Object obj, Object obj2);

	public static native boolean MjZje8ZY(long aL, Object obj);

	public static native void MjgOFo_o(long aL, Object obj, int n, int n2, boolean bl);

	public static native Object MjidYpBx(long aL, Object obj);

	public static native void Mjmv7RJS(long aL, Object obj, int n, int n2, String string, Object obj2);

	public static native void Mjq$YzvO(long aL, int n);

	public static native void MjtR1x1L(long aL, Object obj, int n);

	public static native void MjvLhcRF(long aL, Object obj, boolean bl);

	public static native void MjxIGcDd(long aL, Object obj);

	/**
	 * Descriptor (JLjava/lang/Object;JIFFIFFFIIII)V. This is the same parameter list as M$2oj6EQ,
	 * so the compiler cannot catch a call to the wrong one of the two.
	 */
	public static native void MjyjK8Gd(long aL, Object obj, long aL2, int n, float f, float f2, int n2, float f3,
			float f4, float f5, int n3, int n4, int n5, int n6);

	public static native int Mk31b3DX(long aL, Object obj);

	public static native void Mk3Msvx7(long aL, Object obj, boolean bl);

	/**
	 * Descriptor (Ljava/lang/String;)[B.
	 */
	public static native byte[] Mk6SEKCp(String string);

	public static native void MkBVGSRs(long aL, Object obj, int n);

	public static native boolean MkIL2bW9(long aL, Object obj);

	public static native void MkLZ7oks(long aL, Object obj, long aL2);

	public static native void MkR1ETvU(long aL, Object obj, long aL2);

	public static native boolean MkaakTGI(long aL, Object obj, int n);

	public static native void MkfSbdDV(long aL, Object obj, boolean bl);

	public static native long Mkii9dwF(Object obj, long aL);

	public static native void MkkpS1L9(long aL, Object obj, String string);

	public static native long MklbOJun();

	/**
	 * Descriptor (Ljava/lang/Object;ILjava/lang/Object;ILjava/lang/Object;I)I. Object and int
	 * parameters alternate three times.
	 */
	public static native int Mkun8eIV(Object obj, int n, Object obj2, int n2, Object obj3, int n3);

	public static native int MkymiWi0(long aL, byte[] byArray);

	public static native void MkzRQtU_(long aL, Object obj, boolean bl);

	public static native boolean Ml0jhLAz(String string, String string2);

	public static native Object Ml2KxI$W(String string);

	/**
	 * Descriptor (III[Ljava/lang/Object;Ljava/lang/Object;)V.
	 */
	public static native void Ml33UnCs(int n, int n2, int n3, Object[] objectArray, Object obj);

	public static native void Ml5G_GLY();

	public static native void Ml71D$Ud(Object obj);

	public static native void Ml8UDaFX(long aL, Object obj, int n);

	public static native void MlAm1rvf(long aL, Object obj);

	public static native void MlFM5bdC(String string);

	/**
	 * Descriptor
	 * (JLjava/lang/Object;Ljava/lang/Object;ILjava/lang/Object;Ljava/lang/Object;IIIIIJ)V. It has
	 * five ints before the long, one fewer than MgLL$kUF, so the two are not interchangeable.
	 */
	public static native void MlTacwJQ(long aL, Object obj, Object obj2, int n, Object obj3, Object obj4, int n2,
			int n3, int n4, int n5, int n6, long aL2);

	public static native void MlezJYnz(long aL, Object obj);

	public static native void Mljy_ZmC(long aL, Object obj);

	public static native void Mlslst_P(long aL, Object obj, Object obj2, String string, int n);

	public static native int Mlt2XIoQ(long aL, Object obj);

	public static native void MlztHl3v(long aL, Object obj, int n);

	/**
	 * Descriptor (Ljava/lang/Object;IJJI)Ljava/lang/Object;.
	 */
	public static native Object Mm6zKFIo(Object obj, int n, long aL, long aL2, int n2);

	public static native void Mm8xH3P4(long aL, Object obj, float f);

	public static native Object Mm9rCM0m(int n);

	public static native void MmS4zlEt(String string);

	public static native void Mm_z91JF(long aL, Object obj, int n);

	public static native boolean MmfcaMzE();

	public static native int MmkSmonh(long aL, Object obj);

	public static native void MmlbCSlv(long aL, long aL2, long aL3);

	/**
	 * Descriptor (IIZZLjava/lang/String;Ljava/lang/String;J)V.
	 */
	public static native void MmnP6i1r(int n, int n2, boolean bl, boolean bl2, String string, String string2,
			long aL);

	public static native boolean Mmo4i01Z(long aL, Object obj, Object obj2, int n, boolean bl);

	public static native boolean Mmqqda9c(String string);

	public static native void MmtjCblb(long aL, Object obj, int n, int n2);

	public static native void MmyrhqXB(String string, long aL, int n, long aL2);

	public static native void Mmz_trMi(long aL, String string);

	public static native boolean Mn0fHwI$(String string);

	public static native void Mn3dG6eh(long aL, Object obj);

	public static native void MnAOQsKq(long aL, long aL2, int n, long aL3);

	public static native void MnAVuP1v(long aL, Object obj);

	public static native long MnPIH$$1(String string, boolean bl, long aL);

	/**
	 * Descriptor (J[Ljava/lang/String;[I)V. The Java types do not link the lengths of the String[]
	 * and the int[].
	 */
	public static native void MnTEuPiP(long aL, String[] stringArray, int[] intArray);

	public static native int MnVi6Frs(long aL, Object obj, int n);

	public static native boolean MnXKAgH9(String string, boolean bl);

	public static native void MnXM5GAq(long aL, Object obj, Object obj2);

	public static native void MnZOdUvS(boolean bl);

	public static native void Mnc0PDKE(long aL, Object obj, int n, int n2);

	public static native boolean MnfJQqTB();

	public static native boolean MnhF3TBv(long aL, Object obj);

	public static native void MnlCu9CQ(long aL, Object obj, int n);

	public static native String Mnvx_rQN(int n);

	public static native boolean Mo1z79_O(int n, String string);

	public static native void Mo4Rd8TE(long aL, Object obj, boolean bl);

	public static native void Mo7byNs$(long aL, String string);

	public static native int MoCCC$f_(long aL);

	public static native float MoQgY_pw(long aL, Object obj);

	public static native void MonDM6EC();

	public static native boolean MorcXgQd(String string, String string2);

	public static native void MotttR54(long aL, Object obj, boolean bl);

	/**
	 * Descriptor (JLjava/lang/Object;I[ILjava/lang/Object;)V.
	 */
	public static native void Mp2j15Oh(long aL, Object obj, int n, int[] intArray, Object obj2);

	public static native void Mp5SLq_N(long aL, Object obj);

	public static native String MpCt7siL(String string);

	/**
	 * The symbol ends in MpF_00024179U. The descriptor is (JLjava/lang/Object;[J)V.
	 */
	public static native void MpF$179U(long aL, Object obj, long[] longArray);

	public static native String MpICpYBr(Object obj);

	public static native void MpISG4bN(long aL);

	public static native void MpKIKzer(long aL, Object obj);

	public static native long MpPu_UgV(long aL, Object obj, int n, int n2);

	/**
	 * Descriptor (JLjava/lang/Object;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/Class;)V. The
	 * raw Class erases to Ljava/lang/Class;.
	 */
	public static native void Mpa5DCUY(long aL, Object obj, Object obj2, String string, Class clazz);

	public static native int MpcpmTlm(Object obj);

	public static native void MpfMxfut(long aL, Object obj);

	public static native int Mpv926in(long aL, Object obj);

	public static native int MpyFb$bm();

	public static native long Mq4IKpgt();

	/**
	 * Descriptor (JLjava/lang/Object;[BII)V.
	 */
	public static native void Mq5gIPzl(long aL, Object obj, byte[] byArray, int n, int n2);

	public static native void Mq8l4Aae(long aL, Object obj);

	public static native boolean MqDsGZSU(long aL, Object obj, int n);

	public static native String MqGtfAYA();

	public static native long MqPi0d6D(Object obj, long aL, long aL2, boolean bl);

	public static native void MqVX7tnS(long aL, Object obj);

	public static native void MqWxZVFj(long aL, Object obj, String string, String string2, Object obj2);

	public static native void MqbF3KiE(long aL, Object obj);

	public static native boolean MqclPm3d(long aL, int n);

	public static native void MqhGkzSt(long aL, Object obj);

	public static native void MqqhDONa(long aL, int n, int n2, int n3);

	public static native void Mqw5545M(long aL, Object obj);

	public static native boolean Mr2GCzeF(long aL, int n, int n2);

	public static native void Mr6$Ko2f(long aL, Object obj);

	public static native boolean Mr9fGid2(long aL, Object obj);

	public static native void MrAp8rc4(long aL, Object obj, long aL2);

	public static native void MrHXg7he(long aL, Object obj);

	public static native void MrKsqeCD(String string, long aL, long aL2);

	public static native void MrWG2uUW(String string, long aL, int n, long aL2);

	public static native void MrZmTSS9(long aL, Object obj, boolean bl);

	public static native void Mr_NXZIa(long aL, Object obj);

	public static native Object Mra2dnT9(Object obj, int n, Object obj2, int n2, int n3);

	public static native void MrhEs9UA(long aL);

	public static native void MrilyCK6(long aL, Object obj, boolean bl, boolean bl2);

	public static native void MrnNdVRa(long aL, Object obj, boolean bl);

	public static native Object MrqMRJsG(long aL, Object obj);

	public static native int MrxnMTWN(long aL, Object obj, String string, String[] stringArray);

	public static native void Ms3_fBgF(long aL);

	public static native void Ms8vSC3w(long aL, Object obj, String string, Object obj2);

	public static native void MsBIPWH$(long aL, Object obj, float f);

	public static native void MsCe5UVl(long aL, Object obj);

	public static native boolean MsCvypjU(String string);

	public static native boolean MsOKBrZ5(String string, byte[] byArray);

	/**
	 * Descriptor (IIIIIIIIIIIIIIIIZJ)J, with sixteen ints before the boolean and the long.
	 */
	public static native long MsTyiXfW(int n, int n2, int n3, int n4, int n5, int n6, int n7, int n8, int n9,
			int n10, int n11, int n12, int n13, int n14, int n15, int n16, boolean bl, long aL);

	public static native void MsURZ4Xi(long aL, Object obj);

	public static native boolean MsUTH_HQ(long aL, Object obj);

	public static native void MseJ7A4a(long aL, Object obj, int n, String string);

	public static native long MsjrrfZt(int n, long aL, long aL2, long aL3);

	public static native void Mskkzyrz(String[] stringArray, Object obj);

	/**
	 * Descriptor
	 * (Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[BIIZJ)V.
	 */
	public static native void Msp4yhRZ(String string, String string2, String string3, String string4,
			byte[] byArray, int n, int n2, boolean bl, long aL);

	public static native boolean MstQ1QcZ(String string, boolean bl, long aL, String string2);

	public static native void Mt$FsvYN(long aL);

	public static native void Mt26m31j(long aL, Object obj, int n);

	public static native void Mt45ai_h(long aL, Object obj);

	public static native void Mt543z$z(long aL, Object obj);

	public static native void MtDjABaH(long aL, String string, String[] stringArray, String[] stringArray2);

	public static native Object MtJKACFn(long aL, Object obj);

	public static native void MtQhJq6u(long aL, Object obj, int n, int n2);

	public static native boolean MtSTkEp2(long aL, Object obj);

	public static native byte[] MtUUIkJC(long aL, Object obj);

	public static native void MtakfqIH(long aL, Object obj);

	public static native void MtdU4vpL(long aL, Object obj);

	public static native float MtgfnGGz(long aL, Object obj);

	public static native void MtjP03pj(long aL, Object obj, int n, int n2, int n3, int n4);

	public static native void MtpZW_Jk(long aL, Object obj);

	/**
	 * Descriptor (Ljava/lang/Object;FFFFF)V.
	 */
	public static native void MtrEpb2R(Object obj, float f, float f2, float f3, float f4, float f5);

	public static native Object Mtun$qW8(Object obj);

	public static native boolean MtyC4Bd2(long aL, Object obj, int n, long aL2, float f);

	/**
	 * Descriptor
	 * (Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;[BII)V.
	 */
	public static native void Mu0Pr10b(String string, int n, String string2, String string3, String string4,
			String[] stringArray, String[] stringArray2, byte[] byArray, int n2, int n3);

	public static native void Mu0fMVv8(boolean bl);

	public static native void Mu2P1jV6(long aL, int n);

	public static native void MuI9Jt0j(long aL, Object obj);

	public static native void MuRWIe$h(long aL, Object obj, float f);

	public static native void Mu_Zn154(long aL, Object obj, String string, String string2);

	public static native boolean Mudil8Bg(String string);

	public static native void Muf_UBRy(long aL);

	/**
	 * The symbol ends in MugoAW_1d. The descriptor is ([B)[B.
	 */
	public static native byte[] MugoAW_d(byte[] byArray);

	public static native void MuisSbui(String[] stringArray);

	public static native void MujpgK7n(int n);

	public static native void MumkJZ3e(long aL, Object obj, long aL2, Object obj2);

	public static native Object MunY3e38(long aL, Object obj);

	public static native void MunvchpP(long aL, Object obj);

	public static native void MuxwAbEo(long aL, Object obj, int n);

	/**
	 * Descriptor ([Ljava/lang/String;[I[I[J[J)V. The five arrays have no length relation enforced
	 * by their types.
	 */
	public static native void Mv4hOAfK(String[] stringArray, int[] intArray, int[] intArray2, long[] longArray,
			long[] longArray2);

	/**
	 * Descriptor (DDDZDZDZDZD)V. After the first three doubles, booleans and doubles alternate
	 * four times before the final double.
	 */
	public static native void MvJnRjJi(double d, double d2, double d3, boolean bl, double d4, boolean bl2,
			double d5, boolean bl3, double d6, boolean bl4, double d7);

	public static native void MvPYY0Pk(Object obj);

	public static native void MvSqi9H9(long aL, long aL2);

	public static native void MvUmNeSC(int n, int n2);

	public static native void Mvb046o_(long aL, Object obj, int n, int n2);

	public static native void Mvc5hIWZ();

	public static native boolean MvdB06Zi(long aL, Object obj, Object obj2, long aL2);

	public static native void Mw19wBW8(long aL, Object obj, int n, String string, String string2);

	public static native void Mw73xTww(String string, String string2);

	public static native void MwLWlFxH(long aL);

	public static native long MwX2YEhL(String string, long aL);

	public static native void MwoPtAzD(boolean bl);

	public static native void MwsRRXR1(int n, int n2);

	public static native String MwtyXc6D(long aL, Object obj, String string);

	public static native void Mwvm2tor(String string, byte[] byArray, Object obj);

	public static native void Mx1807vz(long aL, Object obj, String[] stringArray, String[] stringArray2);

	public static native boolean Mx2ry6ai(long aL, Object obj, float f, float f2);

	public static native void Mx5VuK3_(long aL, Object obj, Object obj2, boolean bl, int n);

	public static native void Mx5cEreM(Object obj, Object obj2, Object obj3);

	/**
	 * Descriptor ([I[Ljava/lang/String;I)V.
	 */
	public static native void MxA7esNM(int[] intArray, String[] stringArray, int n);

	public static native void MxGfnb$m(long aL);

	public static native boolean MxGt0EOk();

	public static native void MxGz1CMI(long aL, Object obj, boolean bl);

	/**
	 * Descriptor
	 * (JLjava/lang/Object;Ljava/lang/Object;Ljava/lang/String;[Ljava/lang/String;)Ljava/lang/String;.
	 */
	public static native String MxPw2eDG(long aL, Object obj, Object obj2, String string, String[] stringArray);

	public static native void MxV2T4AB(long aL, Object obj, int n, boolean bl);

	public static native int Mxt_kc4Q(long aL, Object obj, int n);

	public static native int MxvjfQIM(long aL, Object obj);

	public static native void MxwZmAzJ(long aL, Object obj, int n, int n2);

	public static native void MxxzO9Pe(long aL);

	public static native boolean MxzPtFuv();

	public static native void My0bMgld(long aL, Object obj, boolean bl);

	public static native long MyGX0Tx3(long aL);

	public static native void My_SIOp6(long aL, Object obj);

	public static native void My_T5ZML(long aL, Object obj, long aL2);

	public static native Object MybAxcKt(long aL, Object obj);

	public static native void Myd8R_Wn(long aL, Object obj);

	public static native String Myi_XSsy();

	public static native void Myj2LnkZ(long aL, Object obj, int n);

	public static native void MylO8zte(long aL, Object obj);

	public static native void MylsTJ$B(long aL, int n);

	/**
	 * The symbol ends in MyoFZt_000242: the '$' becomes _00024 and the final 2 follows as an
	 * ordinary character. The descriptor is
	 * (JLjava/lang/Object;Ljava/lang/String;ILjava/lang/String;[Ljava/lang/String;)V.
	 */
	public static native void MyoFZt$2(long aL, Object obj, String string, int n, String string2,
			String[] stringArray);

	public static native void MyqZprPT(long aL, boolean bl);

	public static native long MyqeD0HT(long aL, Object obj);

	public static native int Myx2EYmS(long aL, Object obj);

	public static native void MyzQIqd_(long aL, Object obj, int n);

	public static native void Mz7cQ2Sh(long aL, boolean bl);

	/**
	 * Descriptor
	 * (Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;IZLjava/lang/String;I)V.
	 */
	public static native void Mz7cRlde(String string, String string2, String string3, String[] stringArray,
			String string4, int n, boolean bl, String string5, int n2);

	public static native void MzAVKSgA(long aL, Object obj, long aL2);

	public static native int MzRCryEE(long aL, Object obj);

	/**
	 * Descriptor (I)Ljava/lang/Object;. The result must be cast by the caller.
	 */
	public static native Object MzUgOpRk(int n);

	public static native void Mzi6ndOk(long aL);

	public static native void Mzsx8Sk2(long aL, Object obj);

	public static native Object MzvBAuMT(long aL, Object obj);

	public static native void Mzw49mIB(long aL);

	/**
	 * Descriptor (JLjava/lang/Object;III)V. As with every method in N, a change to this
	 * declaration must be matched on the native side.
	 */
	public static native void MzygGmQh(long aL, Object obj, int n, int n2, int n3);
}
