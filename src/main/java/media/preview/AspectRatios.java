/*
 * Table of aspect-ratio constants, each a two-element int array holding width then height. Some
 * are set in their declarations and the rest in two static blocks. Java runs both in source order
 * when the class initializes, so each final field is assigned once before first use.
 */
package media.preview;

/**
 * 比例
 */
public class AspectRatios {
    /**
     * 比例
     */
    public static final int[] RATIO_1_1 = new int[]{1, 1};

    /**
     * 比例
     */
    public static final int[] RATIO_4_3;

    static {
        RATIO_4_3 = new int[]{4, 3};
        // 16:9
        RATIO_16_9 = new int[]{16, 9};
        // Some constants repeat the same pair under another name, such as {1, 1} or {4, 3}. They
        // are distinct array objects with equal contents.
        RATIO_1_1_2 = new int[]{1, 1};
        //1:1
        RATIO_1_1_3 = new int[]{1, 1};
        //5:4
        RATIO_5_4 = new int[]{5, 4};
        RATIO_4_3_2 = new int[]{4, 3};
        //3:2
        RATIO_3_2 = new int[]{3, 2};
    }

    /**
     * 比例
     */
    public static final int[] RATIO_16_9;
    public static final int[] RATIO_16_9_2;
    /**
     * 比例
     */
    public static final int[] RATIO_1_1_2;
    /**
     * 比例
     */
    public static final int[] RATIO_1_1_3;
    public static final int[] RATIO_5_4;
    public static final int[] RATIO_4_3_2;
    public static final int[] RATIO_3_2;
    /**
     * 比例
     */
    public static final int[] RATIO_3_1 = new int[]{3, 1};

    static {
        RATIO_16_9_2 = new int[]{16, 9};
    }

}
