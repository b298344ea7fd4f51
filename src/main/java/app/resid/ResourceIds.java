/*
 * Holds fixed int identifiers grouped into nested classes by kind, for other code to read as
 * constants. Several AttrIds values appear again inside the StyleableIds arrays, and the small
 * index constants in StyleableIds run over ranges that match those arrays' lengths, so an ID, the
 * array holding it and its indices must be edited together. The int fields are compile-time
 * constants that callers inline, so changing one only takes effect in callers that are recompiled.
 */
package app.resid;

/**
 * Has no state or methods; every member is a static nested holder of constants.
 */
public final class ResourceIds {
    public static final class AnimIds {
        public static final int animSlotA = 2131427402;
    }

    /**
     * These values form one near-consecutive run from 2130969130 to 2130969141 that skips
     * 2130969131 and 2130969138, plus two outliers; 2130969138 is written out only as a literal in
     * gradientAttrs.
     */
    public static final class AttrIds {
        public static final int attrSlotA = 2130968671;
        public static final int attrSlotB = 2130969130;
        public static final int attrSlotC = 2130969132;
        public static final int attrSlotD = 2130969133;
        public static final int attrSlotE = 2130969134;
        public static final int attrSlotF = 2130969135;
        public static final int attrSlotG = 2130969136;
        public static final int attrSlotH = 2130969137;
        public static final int attrSlotI = 2130969139;
        public static final int attrSlotJ = 2130969140;
        public static final int attrSlotK = 2130969141;
        public static final int attrSlotL = 2130969922;
    }

    public static final class BoolIds {
        public static final int boolSlotA = 2131100375;
        public static final int boolSlotB = 2131100376;
        public static final int boolSlotC = 2131100434;
        public static final int boolSlotD = 2131100437;
    }

    /**
     * Two consecutive runs: A through G step by one from 2131165329, and H through V step by one
     * from 2131166028.
     */
    public static final class DimenIds {
        public static final int dimenSlotA = 2131165329;
        public static final int dimenSlotB = 2131165330;
        public static final int dimenSlotC = 2131165331;
        public static final int dimenSlotD = 2131165332;
        public static final int dimenSlotE = 2131165333;
        public static final int dimenSlotF = 2131165334;
        public static final int dimenSlotG = 2131165335;
        public static final int dimenSlotH = 2131166028;
        public static final int dimenSlotI = 2131166029;
        public static final int dimenSlotJ = 2131166030;
        public static final int dimenSlotK = 2131166031;
        public static final int dimenSlotL = 2131166032;
        public static final int dimenSlotM = 2131166033;
        public static final int dimenSlotN = 2131166034;
        public static final int dimenSlotO = 2131166035;
        public static final int dimenSlotP = 2131166036;
        public static final int dimenSlotQ = 2131166037;
        public static final int dimenSlotR = 2131166038;
        public static final int dimenSlotS = 2131166039;
        public static final int dimenSlotT = 2131166040;
        public static final int dimenSlotU = 2131166041;
        public static final int dimenSlotV = 2131166042;
    }

    public static final class DrawableIds {
        public static final int drawableSlotA = 2131231333;
        public static final int drawableSlotB = 2131231334;
        public static final int drawableSlotC = 2131231335;
        public static final int drawableSlotD = 2131231336;
        public static final int drawableSlotE = 2131231337;
        public static final int drawableSlotF = 2131231338;
        public static final int drawableSlotG = 2131231339;
        public static final int drawableSlotH = 2131231340;
        public static final int drawableSlotI = 2131231342;
        public static final int drawableSlotJ = 2131231343;
        public static final int drawableSlotK = 2131231344;
        public static final int drawableSlotL = 2131231345;
    }

    public static final class LayoutIds {
        public static final int layoutSlotA = 2131558643;
        public static final int layoutSlotB = 2131558644;
        public static final int layoutSlotC = 2131558645;
        public static final int layoutSlotD = 2131558646;
        public static final int layoutSlotE = 2131558647;
        public static final int layoutSlotF = 2131558648;
    }

    public static final class MenuIds {
        public static final int menuSlotA = 2131886667;
    }

    /**
     * A through E are consecutive, then F and G start a second run at 2131952523.
     */
    public static final class StringIds {
        public static final int stringSlotA = 2131952169;
        public static final int stringSlotB = 2131952170;
        public static final int stringSlotC = 2131952171;
        public static final int stringSlotD = 2131952172;
        public static final int stringSlotE = 2131952173;
        public static final int stringSlotF = 2131952523;
        public static final int stringSlotG = 2131952524;
    }

    public static final class StyleableIds {
        /**
         * Mixes framework attribute references from android.R.attr with literal IDs. The fourth
         * entry repeats AttrIds.attrSlotA as a literal copy, so editing that field does not change
         * this array. The first entry is also the first entry of viewAttrs.
         */
        public static final int[] colorAttrs = {16843173, android.R.attr.alpha, android.R.attr.lStar, 2130968671, 2130969246};
        /**
         * These five run from 0 to 4, one per colorAttrs entry; for example, index 3 of colorAttrs
         * holds 2130968671.
         */
        public static final int kindB = 0;
        public static final int kindC = 1;
        public static final int kindD = 2;
        public static final int kindE = 3;
        public static final int kindF = 4;
        /**
         * These seven run from 0 to 6, matching the seven gradientAttrs entries. The group
         * starting at levelP reuses the same numbers, so an index only has meaning for the array
         * it belongs to.
         */
        public static final int levelH = 0;
        public static final int levelI = 1;
        public static final int levelJ = 2;
        public static final int levelK = 3;
        public static final int levelL = 4;
        public static final int levelM = 5;
        public static final int levelN = 6;
        /**
         * These ten run from 0 to 9, matching the ten shapeAttrs entries; for example, index 5 of
         * shapeAttrs holds 2130969130 (attrSlotB).
         */
        public static final int levelP = 0;
        public static final int levelQ = 1;
        public static final int levelR = 2;
        public static final int levelS = 3;
        public static final int levelT = 4;
        public static final int levelU = 5;
        public static final int levelV = 6;
        public static final int levelW = 7;
        public static final int levelX = 8;
        public static final int levelY = 9;
        /**
         * Holds attrSlotC through attrSlotH in order at positions 0 to 5, with 2130969138 at
         * position 6. Like the other literal arrays here, its entries ascend numerically, so
         * inserting an ID in sorted position would shift every later index constant by one.
         */
        public static final int[] gradientAttrs = {2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138};
        /**
         * These twelve run from 0 to 11, matching the twelve textAttrs entries.
         */
        public static final int modeA = 0;
        public static final int modeB = 1;
        public static final int modeC = 2;
        public static final int modeD = 3;
        public static final int modeE = 4;
        public static final int modeF = 5;
        public static final int modeG = 6;
        public static final int modeH = 7;
        public static final int modeI = 8;
        public static final int modeJ = 9;
        public static final int modeK = 10;
        public static final int modeL = 11;
        /**
         * These two match the two viewAttrs entries.
         */
        public static final int modeN = 0;
        public static final int modeO = 1;
        /**
         * Five literals below 2130000000 are followed by attrSlotB, attrSlotI, attrSlotJ,
         * attrSlotK and attrSlotL, in ascending order.
         */
        public static final int[] shapeAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969130, 2130969139, 2130969140, 2130969141, 2130969922};
        /**
         * Twelve ascending literals, all below 2130000000, indexed by modeA through modeL.
         */
        public static final int[] textAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] viewAttrs = {16843173, 16844052};
    }

    /**
     * The declaration order differs from numeric order: UpperA and UpperB are declared before V
     * but hold higher values than V through Z. Nothing should therefore assume that field order
     * follows value order.
     */
    public static final class ViewIds {
        public static final int viewSlotA = 2131361850;
        public static final int viewSlotB = 2131361852;
        public static final int viewSlotC = 2131361853;
        public static final int viewSlotD = 2131361860;
        public static final int viewSlotE = 2131361861;
        public static final int viewSlotF = 2131361965;
        public static final int viewSlotG = 2131361989;
        public static final int viewSlotH = 2131362050;
        public static final int viewSlotI = 2131362215;
        public static final int viewSlotJ = 2131362248;
        public static final int viewSlotK = 2131362250;
        public static final int viewSlotL = 2131362328;
        public static final int viewSlotM = 2131362339;
        public static final int viewSlotN = 2131362411;
        public static final int viewSlotO = 2131362412;
        public static final int viewSlotP = 2131362563;
        public static final int viewSlotQ = 2131362565;
        public static final int viewSlotR = 2131362566;
        public static final int viewSlotS = 2131362567;
        public static final int viewSlotT = 2131362690;
        public static final int viewSlotU = 2131362692;
        public static final int viewSlotUpperA = 2131362852;
        public static final int viewSlotUpperB = 2131362855;
        public static final int viewSlotV = 2131362820;
        public static final int viewSlotW = 2131362821;
        public static final int viewSlotX = 2131362822;
        public static final int viewSlotY = 2131362829;
        public static final int viewSlotZ = 2131362830;
    }
}
