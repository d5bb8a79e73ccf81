/*
 * Holds integer tables in the STYLEABLE_n arrays, plus named int positions into them, so that one
 * entry can be read as STYLEABLE_n[STYLEABLE_n_INDEX_k] instead of through a bare literal. There
 * are no methods. All state is static and is set when the class initializes: the positions are
 * compile-time constants and the arrays are filled by their initializers. A position is tied to
 * its array only by the number the two names share, so inserting, removing or reordering an array
 * element shifts every later position. Many values recur across arrays at different positions.
 */
package app.resources;

/**
 * Attribute id tables and, for each table, the positions of single attributes within it.
 */
public final class ResourceIds {
    /**
     * STYLEABLE_29[STYLEABLE_29_INDEX_1] reads 16842901, the second entry of that array. In each
     * position constant declared here, the value equals the number after INDEX_, and the number
     * after STYLEABLE_ names the array it indexes. Java enforces neither link, so using a constant
     * with another array reads an unrelated entry without any error.
     */
    public static final int STYLEABLE_29_INDEX_1 = 1;
    /**
     * STYLEABLE_34 has 24 entries, and constants name every position from 0 through 23 with no
     * gap. So STYLEABLE_34[STYLEABLE_34_INDEX_3] is 2130968907, and a new entry inserted at
     * position 3 would move that value to position 4 unless the constants were renumbered with it.
     */
    public static final int STYLEABLE_34_INDEX_3 = 3;
    /**
     * Every int here is a static final field with a constant initializer, so javac copies its
     * value into each class that reads it. Changing a value here does not reach such a class until
     * that class is recompiled as well. The arrays below are not inlined; they are read at run
     * time.
     */
    public static final int STYLEABLE_76_INDEX_4 = 4;
    /**
     * STYLEABLE_86 is {16842804, 16844159, 2130969397}, and positions 0 to 2 are all named.
     * STYLEABLE_85 holds the same values at positions 1 and 2 but a different value at position 0.
     * Using the wrong prefix therefore still reads a plausible entry at 1 and 2 and gives no sign
     * of the mistake.
     */
    public static final int STYLEABLE_86_INDEX_0 = 0;
    /**
     * STYLEABLE_117 and STYLEABLE_24 start with the same five values in the same order and then
     * diverge. For example, STYLEABLE_117[5] is 2130968912 while STYLEABLE_24[5] is 2130968688. A
     * position constant from one of these tables only happens to work on the other for positions 0
     * to 4.
     */
    public static final int STYLEABLE_117_INDEX_3 = 3;
    /**
     * STYLEABLE_129 has 27 entries, named 0 through 26. Its values are increasing but not
     * consecutive: 2130969924, 2130969946 and 2130969949 are absent. So position 23 holds
     * 2130969948, which is 25 above the first value 2130969923, not 23; a position cannot be
     * computed from a value by subtraction.
     */
    public static final int STYLEABLE_129_INDEX_23 = 23;
    /**
     * STYLEABLE_132 has 72 entries, and here it is read at position 31, giving 2130969066.
     * Constants exist for 0 through 59 and 62 through 71. Positions 60 and 61, which hold
     * 2130969781 and 2130969789, have no name in this class.
     */
    public static final int STYLEABLE_132_INDEX_31 = 31;
    /**
     * Constants for different tables are interleaved rather than grouped, and declaration order
     * has no effect on their values. To find every named position of one table, search for its
     * prefix. STYLEABLE_29_INDEX_ occurs 41 times: positions 0 through 37 and 39 through 41 of a
     * 42-entry array.
     */
    public static final int STYLEABLE_29_INDEX_3 = 3;
    public static final int STYLEABLE_34_INDEX_4 = 4;
    public static final int STYLEABLE_76_INDEX_6 = 6;
    public static final int STYLEABLE_86_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_4 = 4;
    public static final int STYLEABLE_129_INDEX_24 = 24;
    public static final int STYLEABLE_132_INDEX_32 = 32;
    public static final int STYLEABLE_29_INDEX_4 = 4;
    public static final int STYLEABLE_34_INDEX_5 = 5;
    public static final int STYLEABLE_76_INDEX_7 = 7;
    public static final int STYLEABLE_86_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_5 = 5;
    public static final int STYLEABLE_129_INDEX_25 = 25;
    public static final int STYLEABLE_132_INDEX_33 = 33;
    public static final int STYLEABLE_29_INDEX_5 = 5;
    public static final int STYLEABLE_34_INDEX_6 = 6;
    public static final int STYLEABLE_76_INDEX_8 = 8;
    public static final int STYLEABLE_117_INDEX_6 = 6;
    public static final int STYLEABLE_129_INDEX_26 = 26;
    public static final int STYLEABLE_132_INDEX_34 = 34;
    public static final int STYLEABLE_29_INDEX_6 = 6;
    public static final int STYLEABLE_34_INDEX_7 = 7;
    public static final int STYLEABLE_76_INDEX_9 = 9;
    public static final int STYLEABLE_132_INDEX_35 = 35;
    public static final int STYLEABLE_29_INDEX_7 = 7;
    public static final int STYLEABLE_34_INDEX_8 = 8;
    /**
     * STYLEABLE_88 holds five values, and this constant starts the run that names all of them, 0
     * through 4. Position 0 reads 2130969420, the smallest, and position 4 reads 2130970052.
     */
    public static final int STYLEABLE_88_INDEX_0 = 0;
    /**
     * STYLEABLE_130 has 16 entries, but only positions 0 through 10, 12 and 14 are named.
     * Positions 11, 13 and 15 are reachable only by literal index. Position 0 reads 16842901.
     */
    public static final int STYLEABLE_130_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_36 = 36;
    /**
     * STYLEABLE_20 has 12 entries, and constants 0 through 11 cover each of them. So any index
     * from these constants is within bounds, and no entry of this table lacks a name.
     */
    public static final int STYLEABLE_20_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_8 = 8;
    public static final int STYLEABLE_34_INDEX_9 = 9;
    /**
     * STYLEABLE_77 begins with 16843191, 16843192, 16843193 and 16843194. STYLEABLE_74 holds the
     * same four values one place later, at positions 1 to 4. The same value therefore needs
     * STYLEABLE_77_INDEX_0 in one table and STYLEABLE_74_INDEX_1 in the other.
     */
    public static final int STYLEABLE_77_INDEX_0 = 0;
    public static final int STYLEABLE_88_INDEX_1 = 1;
    public static final int STYLEABLE_130_INDEX_1 = 1;
    public static final int STYLEABLE_132_INDEX_37 = 37;
    public static final int STYLEABLE_20_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_9 = 9;
    public static final int STYLEABLE_34_INDEX_10 = 10;
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_88_INDEX_2 = 2;
    /**
     * STYLEABLE_120 has ten entries, and positions 0 through 9 are all named. The value 2130969052
     * sits at STYLEABLE_120[6] but at STYLEABLE_11[3], which shows that shared values do not share
     * positions.
     */
    public static final int STYLEABLE_120_INDEX_0 = 0;
    public static final int STYLEABLE_130_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_38 = 38;
    public static final int STYLEABLE_20_INDEX_2 = 2;
    public static final int STYLEABLE_29_INDEX_10 = 10;
    public static final int STYLEABLE_34_INDEX_11 = 11;
    public static final int STYLEABLE_77_INDEX_2 = 2;
    public static final int STYLEABLE_88_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_1 = 1;
    public static final int STYLEABLE_130_INDEX_3 = 3;
    public static final int STYLEABLE_132_INDEX_39 = 39;
    public static final int STYLEABLE_20_INDEX_3 = 3;
    public static final int STYLEABLE_29_INDEX_11 = 11;
    public static final int STYLEABLE_34_INDEX_12 = 12;
    public static final int STYLEABLE_77_INDEX_3 = 3;
    public static final int STYLEABLE_88_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_2 = 2;
    public static final int STYLEABLE_130_INDEX_4 = 4;
    public static final int STYLEABLE_132_INDEX_40 = 40;
    public static final int STYLEABLE_20_INDEX_4 = 4;
    public static final int STYLEABLE_29_INDEX_12 = 12;
    public static final int STYLEABLE_34_INDEX_13 = 13;
    public static final int STYLEABLE_77_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_3 = 3;
    public static final int STYLEABLE_130_INDEX_5 = 5;
    public static final int STYLEABLE_132_INDEX_41 = 41;
    public static final int STYLEABLE_20_INDEX_5 = 5;
    public static final int STYLEABLE_29_INDEX_13 = 13;
    public static final int STYLEABLE_34_INDEX_14 = 14;
    public static final int STYLEABLE_77_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_4 = 4;
    public static final int STYLEABLE_130_INDEX_6 = 6;
    public static final int STYLEABLE_132_INDEX_42 = 42;
    public static final int STYLEABLE_20_INDEX_6 = 6;
    public static final int STYLEABLE_29_INDEX_14 = 14;
    public static final int STYLEABLE_34_INDEX_15 = 15;
    public static final int STYLEABLE_77_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_5 = 5;
    public static final int STYLEABLE_130_INDEX_7 = 7;
    public static final int STYLEABLE_132_INDEX_43 = 43;
    public static final int STYLEABLE_20_INDEX_7 = 7;
    public static final int STYLEABLE_29_INDEX_15 = 15;
    public static final int STYLEABLE_34_INDEX_16 = 16;
    public static final int STYLEABLE_77_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_6 = 6;
    public static final int STYLEABLE_130_INDEX_8 = 8;
    public static final int STYLEABLE_132_INDEX_44 = 44;
    public static final int STYLEABLE_20_INDEX_8 = 8;
    public static final int STYLEABLE_29_INDEX_16 = 16;
    public static final int STYLEABLE_34_INDEX_17 = 17;
    public static final int STYLEABLE_77_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_7 = 7;
    public static final int STYLEABLE_130_INDEX_9 = 9;
    public static final int STYLEABLE_132_INDEX_45 = 45;
    public static final int STYLEABLE_20_INDEX_9 = 9;
    public static final int STYLEABLE_29_INDEX_17 = 17;
    public static final int STYLEABLE_34_INDEX_18 = 18;
    public static final int STYLEABLE_77_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_8 = 8;
    public static final int STYLEABLE_130_INDEX_10 = 10;
    public static final int STYLEABLE_132_INDEX_46 = 46;
    public static final int STYLEABLE_20_INDEX_10 = 10;
    public static final int STYLEABLE_29_INDEX_18 = 18;
    public static final int STYLEABLE_34_INDEX_19 = 19;
    /**
     * STYLEABLE_73 has six entries, covered by constants 0 through 5. Position 0 reads 16843296
     * and position 5 reads 2130969845.
     */
    public static final int STYLEABLE_73_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_9 = 9;
    /**
     * Reads STYLEABLE_130[12], which is 2130969162. The neighbouring positions 11 and 13 hold
     * 16844165 and 2130969171 and have no constants here, so both sides of this name are unnamed.
     */
    public static final int STYLEABLE_130_INDEX_12 = 12;
    public static final int STYLEABLE_132_INDEX_47 = 47;
    public static final int STYLEABLE_20_INDEX_11 = 11;
    public static final int STYLEABLE_29_INDEX_19 = 19;
    public static final int STYLEABLE_34_INDEX_20 = 20;
    public static final int STYLEABLE_73_INDEX_1 = 1;
    /**
     * STYLEABLE_78 has 13 entries. Its named positions are 0 through 7 plus 11 and 12, leaving 8,
     * 9 and 10 unnamed. Position 0 is 16843237, which is also STYLEABLE_29[6], STYLEABLE_74[5] and
     * STYLEABLE_90[11].
     */
    public static final int STYLEABLE_78_INDEX_0 = 0;
    public static final int STYLEABLE_130_INDEX_14 = 14;
    public static final int STYLEABLE_132_INDEX_48 = 48;
    public static final int STYLEABLE_29_INDEX_20 = 20;
    public static final int STYLEABLE_34_INDEX_21 = 21;
    public static final int STYLEABLE_73_INDEX_2 = 2;
    public static final int STYLEABLE_78_INDEX_1 = 1;
    public static final int STYLEABLE_132_INDEX_49 = 49;
    public static final int STYLEABLE_29_INDEX_21 = 21;
    public static final int STYLEABLE_34_INDEX_22 = 22;
    public static final int STYLEABLE_73_INDEX_3 = 3;
    public static final int STYLEABLE_78_INDEX_2 = 2;
    /**
     * STYLEABLE_131 has exactly one entry, 2130970008. Index 0 is its only valid index, and any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_131_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_50 = 50;
    public static final int STYLEABLE_29_INDEX_22 = 22;
    public static final int STYLEABLE_34_INDEX_23 = 23;
    public static final int STYLEABLE_73_INDEX_4 = 4;
    public static final int STYLEABLE_78_INDEX_3 = 3;
    public static final int STYLEABLE_132_INDEX_51 = 51;
    public static final int STYLEABLE_29_INDEX_23 = 23;
    public static final int STYLEABLE_73_INDEX_5 = 5;
    public static final int STYLEABLE_78_INDEX_4 = 4;
    /**
     * STYLEABLE_132[0] is 16842766. That same value is the first entry of STYLEABLE_75 and
     * STYLEABLE_89 and the second entry of STYLEABLE_90.
     */
    public static final int STYLEABLE_132_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_52 = 52;
    /**
     * STYLEABLE_24 has 24 entries. Positions 0 through 21 and 23 are named, and position 22, which
     * holds 2130969789, is not. Position 0 reads 16843039.
     */
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_24 = 24;
    /**
     * STYLEABLE_35 is {2130969313, 2130969314}, and both positions are named. The two values are
     * adjacent integers, but adjacency is not required elsewhere, as STYLEABLE_129 shows.
     */
    public static final int STYLEABLE_35_INDEX_0 = 0;
    public static final int STYLEABLE_78_INDEX_5 = 5;
    public static final int STYLEABLE_132_INDEX_1 = 1;
    public static final int STYLEABLE_132_INDEX_53 = 53;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_25 = 25;
    public static final int STYLEABLE_35_INDEX_1 = 1;
    /**
     * STYLEABLE_74 has 22 entries. Named positions are 0 through 16 and 19 through 21. Positions
     * 17 and 18 hold 2130969781 and 2130969789, the same pair left unnamed in STYLEABLE_132.
     */
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_78_INDEX_6 = 6;
    public static final int STYLEABLE_132_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_54 = 54;
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_29_INDEX_26 = 26;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_78_INDEX_7 = 7;
    public static final int STYLEABLE_132_INDEX_3 = 3;
    public static final int STYLEABLE_132_INDEX_55 = 55;
    public static final int STYLEABLE_24_INDEX_3 = 3;
    public static final int STYLEABLE_29_INDEX_27 = 27;
    public static final int STYLEABLE_74_INDEX_2 = 2;
    /**
     * Reads STYLEABLE_78[11], which is 2130969895. Position 12 holds 2130969896, the last entry.
     * The gap between 7 and 11 means these two constants do not follow INDEX_7 by one.
     */
    public static final int STYLEABLE_78_INDEX_11 = 11;
    /**
     * STYLEABLE_128 is {16842754, 16842994, 16843087}, and positions 0 to 2 are all named. Each
     * value is below 2130968576, like the first entries of many tables here.
     */
    public static final int STYLEABLE_128_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_4 = 4;
    public static final int STYLEABLE_132_INDEX_56 = 56;
    public static final int STYLEABLE_24_INDEX_4 = 4;
    public static final int STYLEABLE_29_INDEX_28 = 28;
    public static final int STYLEABLE_74_INDEX_3 = 3;
    public static final int STYLEABLE_78_INDEX_12 = 12;
    public static final int STYLEABLE_128_INDEX_1 = 1;
    public static final int STYLEABLE_132_INDEX_5 = 5;
    public static final int STYLEABLE_132_INDEX_57 = 57;
    public static final int STYLEABLE_24_INDEX_5 = 5;
    public static final int STYLEABLE_29_INDEX_29 = 29;
    public static final int STYLEABLE_74_INDEX_4 = 4;
    public static final int STYLEABLE_128_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_6 = 6;
    public static final int STYLEABLE_132_INDEX_58 = 58;
    public static final int STYLEABLE_24_INDEX_6 = 6;
    public static final int STYLEABLE_29_INDEX_30 = 30;
    public static final int STYLEABLE_74_INDEX_5 = 5;
    /**
     * STYLEABLE_79 has 11 entries, named at 0 through 4 and 6 through 10. Position 5 holds
     * 2130968739, which is also STYLEABLE_82[0]. Position 10 holds 2130970127, which is also
     * STYLEABLE_82[1] and the only entry of STYLEABLE_127.
     */
    public static final int STYLEABLE_79_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_7 = 7;
    public static final int STYLEABLE_132_INDEX_59 = 59;
    public static final int STYLEABLE_24_INDEX_7 = 7;
    public static final int STYLEABLE_29_INDEX_31 = 31;
    public static final int STYLEABLE_74_INDEX_6 = 6;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    /**
     * STYLEABLE_107 holds only 2130969477, so this is its only valid position. The same value is
     * at STYLEABLE_33[1].
     */
    public static final int STYLEABLE_107_INDEX_0 = 0;
    public static final int STYLEABLE_129_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_8 = 8;
    /**
     * Reads STYLEABLE_132[62], which is 2130969874. It starts the named run 62 through 71 that
     * follows the unnamed positions 60 and 61.
     */
    public static final int STYLEABLE_132_INDEX_62 = 62;
    public static final int STYLEABLE_24_INDEX_8 = 8;
    public static final int STYLEABLE_29_INDEX_32 = 32;
    public static final int STYLEABLE_74_INDEX_7 = 7;
    public static final int STYLEABLE_79_INDEX_2 = 2;
    public static final int STYLEABLE_129_INDEX_1 = 1;
    public static final int STYLEABLE_132_INDEX_9 = 9;
    public static final int STYLEABLE_132_INDEX_63 = 63;
    public static final int STYLEABLE_24_INDEX_9 = 9;
    public static final int STYLEABLE_29_INDEX_33 = 33;
    public static final int STYLEABLE_74_INDEX_8 = 8;
    public static final int STYLEABLE_79_INDEX_3 = 3;
    public static final int STYLEABLE_129_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_10 = 10;
    public static final int STYLEABLE_132_INDEX_64 = 64;
    public static final int STYLEABLE_24_INDEX_10 = 10;
    public static final int STYLEABLE_29_INDEX_34 = 34;
    public static final int STYLEABLE_74_INDEX_9 = 9;
    public static final int STYLEABLE_79_INDEX_4 = 4;
    public static final int STYLEABLE_129_INDEX_3 = 3;
    public static final int STYLEABLE_132_INDEX_11 = 11;
    public static final int STYLEABLE_132_INDEX_65 = 65;
    public static final int STYLEABLE_24_INDEX_11 = 11;
    public static final int STYLEABLE_29_INDEX_35 = 35;
    public static final int STYLEABLE_74_INDEX_10 = 10;
    public static final int STYLEABLE_79_INDEX_6 = 6;
    public static final int STYLEABLE_129_INDEX_4 = 4;
    public static final int STYLEABLE_132_INDEX_12 = 12;
    public static final int STYLEABLE_132_INDEX_66 = 66;
    public static final int STYLEABLE_24_INDEX_12 = 12;
    public static final int STYLEABLE_29_INDEX_36 = 36;
    public static final int STYLEABLE_74_INDEX_11 = 11;
    public static final int STYLEABLE_79_INDEX_7 = 7;
    public static final int STYLEABLE_129_INDEX_5 = 5;
    public static final int STYLEABLE_132_INDEX_13 = 13;
    public static final int STYLEABLE_132_INDEX_67 = 67;
    public static final int STYLEABLE_24_INDEX_13 = 13;
    public static final int STYLEABLE_29_INDEX_37 = 37;
    public static final int STYLEABLE_74_INDEX_12 = 12;
    public static final int STYLEABLE_79_INDEX_8 = 8;
    /**
     * STYLEABLE_112 has the single entry 2130968692, so index 0 is the only in-range read.
     */
    public static final int STYLEABLE_112_INDEX_0 = 0;
    public static final int STYLEABLE_129_INDEX_6 = 6;
    public static final int STYLEABLE_132_INDEX_14 = 14;
    public static final int STYLEABLE_132_INDEX_68 = 68;
    public static final int STYLEABLE_24_INDEX_14 = 14;
    /**
     * Position 39 follows INDEX_37 directly because STYLEABLE_29 position 38, holding 2130969789,
     * has no constant. STYLEABLE_29[39] is 2130969822.
     */
    public static final int STYLEABLE_29_INDEX_39 = 39;
    public static final int STYLEABLE_74_INDEX_13 = 13;
    public static final int STYLEABLE_79_INDEX_9 = 9;
    public static final int STYLEABLE_129_INDEX_7 = 7;
    public static final int STYLEABLE_132_INDEX_15 = 15;
    public static final int STYLEABLE_132_INDEX_69 = 69;
    /**
     * STYLEABLE_11 has nine entries, and positions 0 through 8 are all named. Position 0 reads
     * 16842964, which is also the first entry of STYLEABLE_74, STYLEABLE_101 and STYLEABLE_140.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_24_INDEX_15 = 15;
    public static final int STYLEABLE_29_INDEX_40 = 40;
    /**
     * STYLEABLE_48 is {2130968685, 2130968686}, while STYLEABLE_50 holds only 2130968685. Index 0
     * reads the same value in both tables, but index 1 exists only in STYLEABLE_48.
     */
    public static final int STYLEABLE_48_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_14 = 14;
    public static final int STYLEABLE_79_INDEX_10 = 10;
    public static final int STYLEABLE_129_INDEX_8 = 8;
    public static final int STYLEABLE_132_INDEX_16 = 16;
    public static final int STYLEABLE_132_INDEX_70 = 70;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_24_INDEX_16 = 16;
    public static final int STYLEABLE_29_INDEX_41 = 41;
    public static final int STYLEABLE_48_INDEX_1 = 1;
    public static final int STYLEABLE_74_INDEX_15 = 15;
    public static final int STYLEABLE_129_INDEX_9 = 9;
    public static final int STYLEABLE_132_INDEX_17 = 17;
    public static final int STYLEABLE_132_INDEX_71 = 71;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_24_INDEX_17 = 17;
    public static final int STYLEABLE_74_INDEX_16 = 16;
    /**
     * STYLEABLE_115 has ten entries, covered by constants 0 through 9. Its values run from
     * 2130968913 to 2130968923 with 2130968918 left out, so position 5 holds 2130968919.
     */
    public static final int STYLEABLE_115_INDEX_0 = 0;
    public static final int STYLEABLE_129_INDEX_10 = 10;
    public static final int STYLEABLE_132_INDEX_18 = 18;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_24_INDEX_18 = 18;
    /**
     * Reads STYLEABLE_74[19], which is 2130969895. This resumes the naming after the unnamed
     * positions 17 and 18.
     */
    public static final int STYLEABLE_74_INDEX_19 = 19;
    public static final int STYLEABLE_115_INDEX_1 = 1;
    public static final int STYLEABLE_129_INDEX_11 = 11;
    public static final int STYLEABLE_132_INDEX_19 = 19;
    /**
     * STYLEABLE_133 is {16842804, 2130969069, 2130969070}, with all three positions named.
     * 16842804 is also the first entry of STYLEABLE_29, STYLEABLE_86, STYLEABLE_113 and
     * STYLEABLE_114, so index 0 reads the same value in each of those tables.
     */
    public static final int STYLEABLE_133_INDEX_0 = 0;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_24_INDEX_19 = 19;
    /**
     * STYLEABLE_50 has one entry, so this constant is its only in-range index.
     */
    public static final int STYLEABLE_50_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_20 = 20;
    /**
     * STYLEABLE_82 is {2130968739, 2130970127}. Here those two values are at 0 and 1, but in
     * STYLEABLE_79 they are at 5 and 10.
     */
    public static final int STYLEABLE_82_INDEX_0 = 0;
    public static final int STYLEABLE_115_INDEX_2 = 2;
    public static final int STYLEABLE_129_INDEX_12 = 12;
    public static final int STYLEABLE_132_INDEX_20 = 20;
    public static final int STYLEABLE_133_INDEX_1 = 1;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_24_INDEX_20 = 20;
    /**
     * STYLEABLE_32 is {2130968815, 2130968818}, and both positions are named. 2130968816 lies
     * between those two values but appears instead as STYLEABLE_33[0].
     */
    public static final int STYLEABLE_32_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_21 = 21;
    public static final int STYLEABLE_82_INDEX_1 = 1;
    public static final int STYLEABLE_115_INDEX_3 = 3;
    public static final int STYLEABLE_129_INDEX_13 = 13;
    public static final int STYLEABLE_132_INDEX_21 = 21;
    public static final int STYLEABLE_133_INDEX_2 = 2;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_24_INDEX_21 = 21;
    public static final int STYLEABLE_32_INDEX_1 = 1;
    public static final int STYLEABLE_115_INDEX_4 = 4;
    public static final int STYLEABLE_129_INDEX_14 = 14;
    public static final int STYLEABLE_132_INDEX_22 = 22;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    /**
     * Reads STYLEABLE_24[23], the last entry, which is 2130969813. The preceding constant for this
     * table names position 21, so position 22 is skipped.
     */
    public static final int STYLEABLE_24_INDEX_23 = 23;
    /**
     * STYLEABLE_75 is {16842766, 2130968770, 2130969776, 2130969848}, named 0 through 3. Its last
     * two values also appear in STYLEABLE_30, at positions 4 and 6.
     */
    public static final int STYLEABLE_75_INDEX_0 = 0;
    /**
     * STYLEABLE_83 is {2130969781, 2130969789}. That same pair sits at 21 and 22 in STYLEABLE_24
     * and at 6 and 7 in STYLEABLE_117, so each table needs its own position for it.
     */
    public static final int STYLEABLE_83_INDEX_0 = 0;
    public static final int STYLEABLE_115_INDEX_5 = 5;
    public static final int STYLEABLE_129_INDEX_15 = 15;
    public static final int STYLEABLE_132_INDEX_23 = 23;
    public static final int STYLEABLE_11_INDEX_8 = 8;
    /**
     * STYLEABLE_33 has three entries, named 0 to 2. Position 0 reads 2130968816 and position 1
     * reads 2130969477.
     */
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_1 = 1;
    public static final int STYLEABLE_83_INDEX_1 = 1;
    public static final int STYLEABLE_115_INDEX_6 = 6;
    public static final int STYLEABLE_129_INDEX_16 = 16;
    public static final int STYLEABLE_132_INDEX_24 = 24;
    public static final int STYLEABLE_33_INDEX_1 = 1;
    /**
     * STYLEABLE_54 is {16843017, 16843264, 2130969176}, with every position named.
     */
    public static final int STYLEABLE_54_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_2 = 2;
    public static final int STYLEABLE_115_INDEX_7 = 7;
    public static final int STYLEABLE_129_INDEX_17 = 17;
    public static final int STYLEABLE_132_INDEX_25 = 25;
    public static final int STYLEABLE_33_INDEX_2 = 2;
    public static final int STYLEABLE_54_INDEX_1 = 1;
    public static final int STYLEABLE_75_INDEX_3 = 3;
    public static final int STYLEABLE_115_INDEX_8 = 8;
    public static final int STYLEABLE_129_INDEX_18 = 18;
    public static final int STYLEABLE_132_INDEX_26 = 26;
    /**
     * STYLEABLE_13 is {2130969383, 2130969384, 2130969385}, and positions 0 to 2 are named.
     * Position n holds the first value plus n only because these values happen to be consecutive.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    /**
     * This is the only named position of STYLEABLE_27, a 13-entry array. STYLEABLE_27[3] is
     * 2130968747.
     */
    public static final int STYLEABLE_27_INDEX_3 = 3;
    public static final int STYLEABLE_54_INDEX_2 = 2;
    /**
     * STYLEABLE_85 is named at 0 to 2. Only position 0, which holds 16843958, differs from
     * STYLEABLE_86.
     */
    public static final int STYLEABLE_85_INDEX_0 = 0;
    public static final int STYLEABLE_115_INDEX_9 = 9;
    public static final int STYLEABLE_129_INDEX_19 = 19;
    public static final int STYLEABLE_132_INDEX_27 = 27;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    /**
     * Starts the STYLEABLE_34 run at position 0, reading 2130968831. The declarations for this
     * table are spread across the class, but together they cover 0 through 23.
     */
    public static final int STYLEABLE_34_INDEX_0 = 0;
    /**
     * STYLEABLE_76 has ten entries. Named positions are 1 to 4 and 6 to 9. Position 0, holding
     * 16843277, and position 5, holding 2130969626, are unnamed, so STYLEABLE_76 is not named from
     * its start.
     */
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_85_INDEX_1 = 1;
    public static final int STYLEABLE_129_INDEX_20 = 20;
    public static final int STYLEABLE_132_INDEX_28 = 28;
    public static final int STYLEABLE_13_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_1 = 1;
    public static final int STYLEABLE_76_INDEX_2 = 2;
    public static final int STYLEABLE_85_INDEX_2 = 2;
    public static final int STYLEABLE_129_INDEX_21 = 21;
    public static final int STYLEABLE_132_INDEX_29 = 29;
    /**
     * STYLEABLE_29[0] is 16842804. This constant and INDEX_1 through INDEX_37 give an unbroken run
     * before the gap at 38.
     */
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_2 = 2;
    public static final int STYLEABLE_76_INDEX_3 = 3;
    /**
     * STYLEABLE_117 is named at positions 2 through 6. STYLEABLE_117[2] is 16843840. Positions 0,
     * 1 and 7 have no constant.
     */
    public static final int STYLEABLE_117_INDEX_2 = 2;
    public static final int STYLEABLE_129_INDEX_22 = 22;
    public static final int STYLEABLE_132_INDEX_30 = 30;
    /**
     * The arrays run from STYLEABLE_1 to STYLEABLE_142. They are final fields, which fixes only
     * the reference: an element written through any of them changes that value for every reader in
     * the process. STYLEABLE_1 has 29 entries and no position constants in this class.
     */
    public static final int[] STYLEABLE_1 = {2130968655, 2130968662, 2130968663, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968977, 2130969004, 2130969005, 2130969052, 2130969192, 2130969200, 2130969213, 2130969214, 2130969221, 2130969246, 2130969274, 2130969419, 2130969621, 2130969692, 2130969701, 2130969702, 2130969903, 2130969907, 2130970051, 2130970065};
    public static final int[] STYLEABLE_2 = {16842931};
    public static final int[] STYLEABLE_3 = {16843071};
    /**
     * STYLEABLE_4 is empty. Its length is 0, a loop over it runs zero times, and reading any index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    public static final int[] STYLEABLE_5 = {2130968655, 2130968662, 2130968826, 2130969192, 2130969907, 2130970065};
    public static final int[] STYLEABLE_6 = {2130969084, 2130969256};
    public static final int[] STYLEABLE_7 = {16842994, 2130968732, 2130968735, 2130969407, 2130969409, 2130969615, 2130969825, 2130969846};
    /**
     * STYLEABLE_123 has the same six values in the same order as this array, but each initializer
     * creates its own array. The two compare unequal with == and equal with Arrays.equals, and
     * writing to one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_9 = {16842960, 16843161};
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130969052, 2130969086, 2130969392, 2130969393, 2130969394, 2130969893};
    public static final int[] STYLEABLE_12 = {2130969884, 2130969885, 2130969889, 2130969890};
    public static final int[] STYLEABLE_13 = {2130969383, 2130969384, 2130969385};
    /**
     * STYLEABLE_14 is empty like STYLEABLE_4, and no position constant refers to either of them.
     */
    public static final int[] STYLEABLE_14 = new int[0];
    public static final int[] STYLEABLE_15 = {16843033, 2130969870, 2130970048, 2130970049};
    public static final int[] STYLEABLE_16 = {16843074, 2130970042, 2130970043, 2130970044};
    public static final int[] STYLEABLE_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_18 = {16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130969024, 2130969026, 2130969028, 2130969030, 2130969034, 2130969035, 2130969037, 2130969039, 2130969056, 2130969123, 2130969162, 2130969171, 2130969302, 2130969397, 2130969958, 2130970013};
    public static final int[] STYLEABLE_19 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968615, 2130968619, 2130968620, 2130968621, 2130968622, 2130968643, 2130968702, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968737, 2130968738, 2130968769, 2130968780, 2130968840, 2130968841, 2130968842, 2130968844, 2130968845, 2130968846, 2130968847, 2130968866, 2130968868, 2130968879, 2130968909, 2130969001, 2130969002, 2130969003, 2130969010, 2130969016, 2130969044, 2130969045, 2130969048, 2130969049, 2130969051, 2130969213, 2130969239, 2130969403, 2130969404, 2130969405, 2130969406, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969650, 2130969651, 2130969652, 2130969691, 2130969693, 2130969718, 2130969727, 2130969728, 2130969729, 2130969767, 2130969772, 2130969773, 2130969774, 2130969862, 2130969863, 2130969921, 2130969981, 2130969983, 2130969984, 2130969985, 2130969987, 2130969988, 2130969989, 2130969990, 2130970001, 2130970002, 2130970069, 2130970070, 2130970074, 2130970075, 2130970135, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163};
    public static final int[] STYLEABLE_20 = {2130968656, 2130968669, 2130968670, 2130968673, 2130968674, 2130968675, 2130969215, 2130969216, 2130969498, 2130969630, 2130970133, 2130970134};
    public static final int[] STYLEABLE_21 = {16843065, 2130969197, 2130969247, 2130969545, 2130969814, 2130969817, 2130970084, 2130970087, 2130970092};
    public static final int[] STYLEABLE_22 = {2130968618, 2130968664, 2130969052, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969201, 2130969537, 2130969620, 2130969643, 2130969645, 2130969646, 2130969739};
    public static final int[] STYLEABLE_23 = {16843072, 2130968884, 2130969268};
    public static final int[] STYLEABLE_24 = {16843039, 16843040, 16843840, 2130968664, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968693, 2130968694, 2130968695, 2130968696, 2130969179, 2130969446, 2130969447, 2130969448, 2130969643, 2130969645, 2130969646, 2130969649, 2130969781, 2130969789, 2130969813};
    public static final int[] STYLEABLE_25 = {2130968625};
    public static final int[] STYLEABLE_26 = {2130969717, 2130969812};
    public static final int[] STYLEABLE_27 = {16843071, 16843072, 2130968744, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968900, 2130968901, 2130968903, 2130968904, 2130968906};
    public static final int[] STYLEABLE_28 = {16843016, 2130968766, 2130968767, 2130968768};
    /**
     * STYLEABLE_29 has 42 entries, so indexes 0 to 41 are valid. Entry 38, which is 2130969789, is
     * the only one without a constant.
     */
    public static final int[] STYLEABLE_29 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968772, 2130968773, 2130968777, 2130968778, 2130968781, 2130968782, 2130968783, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968796, 2130968797, 2130968798, 2130968800, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130969071, 2130969198, 2130969222, 2130969227, 2130969748, 2130969781, 2130969789, 2130969822, 2130970003, 2130970018};
    public static final int[] STYLEABLE_30 = {2130968771, 2130968792, 2130968793, 2130968794, 2130969776, 2130969847, 2130969848};
    public static final int[] STYLEABLE_31 = {2130969248, 2130969250, 2130969251};
    public static final int[] STYLEABLE_32 = {2130968815, 2130968818};
    public static final int[] STYLEABLE_33 = {2130968816, 2130969477, 2130969777};
    /**
     * STYLEABLE_34 ends with 2130970068 at position 23, which is the highest position named for
     * that table.
     */
    public static final int[] STYLEABLE_34 = {2130968831, 2130968832, 2130968833, 2130968907, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969103, 2130969174, 2130969502, 2130969756, 2130969758, 2130969894, 2130970051, 2130970053, 2130970054, 2130970061, 2130970064, 2130970068};
    public static final int[] STYLEABLE_35 = {2130969313, 2130969314};
    public static final int[] STYLEABLE_36 = {16843173, 16843551, 16844359, 2130968626, 2130969298};
    public static final int[] STYLEABLE_37 = {16843015, 2130968729, 2130968739, 2130968740};
    public static final int[] STYLEABLE_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968632, 2130968682, 2130968683, 2130968684, 2130968765, 2130968889, 2130968890, 2130969022, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969188, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969362, 2130969363, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969376, 2130969387, 2130969596, 2130969597, 2130969658, 2130969666, 2130969674, 2130969712, 2130969713, 2130969714, 2130970095, 2130970097, 2130970099, 2130970142};
    public static final int[] STYLEABLE_39 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968682, 2130968683, 2130968684, 2130968765, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968886, 2130968889, 2130968890, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969188, 2130969306, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969362, 2130969363, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969376, 2130969381, 2130969387};
    public static final int[] STYLEABLE_40 = {2130968892, 2130969670};
    public static final int[] STYLEABLE_41 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968632, 2130968682, 2130968683, 2130968684, 2130968765, 2130968885, 2130968889, 2130968890, 2130968998, 2130969022, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969188, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969357, 2130969358, 2130969359, 2130969360, 2130969362, 2130969363, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969376, 2130969387, 2130969596, 2130969597, 2130969658, 2130969666, 2130969674, 2130969714, 2130970097, 2130970099};
    public static final int[] STYLEABLE_42 = {2130969297, 2130969892};
    public static final int[] STYLEABLE_43 = {16842931, 2130969310, 2130969311, 2130969312, 2130969361, 2130969374, 2130969375};
    public static final int[] STYLEABLE_44 = {2130968641, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968978, 2130968979, 2130968980, 2130969541};
    public static final int[] STYLEABLE_45 = {2130968639, 2130968640, 2130968679, 2130968839, 2130969031, 2130969178, 2130969861, 2130970027};
    /**
     * STYLEABLE_46 holds only 2130969052. The same value is STYLEABLE_47[1] and STYLEABLE_49[4],
     * so its position depends on which table is read.
     */
    public static final int[] STYLEABLE_46 = {2130969052};
    public static final int[] STYLEABLE_47 = {2130968830, 2130969052, 2130969096, 2130969097, 2130969198, 2130969822, 2130969838};
    public static final int[] STYLEABLE_48 = {2130968685, 2130968686};
    public static final int[] STYLEABLE_49 = {16842766, 2130968664, 2130968665, 2130968701, 2130969052, 2130969071, 2130969111, 2130969112, 2130969198, 2130969217, 2130969500, 2130969698, 2130969748, 2130969781, 2130969789, 2130969822, 2130970125};
    public static final int[] STYLEABLE_50 = {2130968685};
    public static final int[] STYLEABLE_51 = {2130969285, 2130969398};
    public static final int[] STYLEABLE_52 = {2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169};
    public static final int[] STYLEABLE_53 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969161, 2130969170, 2130969171, 2130969172, 2130970104};
    public static final int[] STYLEABLE_54 = {16843017, 16843264, 2130969176};
    public static final int[] STYLEABLE_55 = {16842755, 16842960, 16842961};
    /**
     * STYLEABLE_55 is {16842755, 16842960, 16842961}, and this array leaves out the middle value.
     * So 16842961 is at index 2 in STYLEABLE_55 but at index 1 here.
     */
    public static final int[] STYLEABLE_56 = {16842755, 16842961};
    public static final int[] STYLEABLE_57 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_58 = {16843173, 16844052};
    public static final int[] STYLEABLE_59 = {2130968628, 2130968698, 2130968722, 2130968908, 2130968968, 2130969240, 2130969241, 2130969242, 2130969243, 2130969641, 2130969750, 2130969751, 2130969753, 2130970144};
    public static final int[] STYLEABLE_60 = {2130969446, 2130969447, 2130969448, 2130969643, 2130969645, 2130969646, 2130969649};
    public static final int[] STYLEABLE_61 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968970, 2130969177, 2130969596, 2130969598, 2130970095, 2130970097, 2130970099};
    /**
     * STYLEABLE_62 and STYLEABLE_64 agree at positions 0 to 15 and then differ by a shift.
     * STYLEABLE_62[16] is 2130970146, but STYLEABLE_64 has 2130970145 at 16 and 2130970146 at 17.
     * Both arrays have 21 entries.
     */
    public static final int[] STYLEABLE_62 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968970, 2130969177, 2130969596, 2130969598, 2130970097, 2130970099, 2130970146, 2130970147, 2130970148, 2130970149, 2130970150};
    public static final int[] STYLEABLE_63 = {2130968970, 2130969022, 2130969177, 2130969295, 2130969598, 2130969658, 2130969660, 2130969661, 2130969662, 2130969663, 2130969849, 2130970097};
    public static final int[] STYLEABLE_64 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968970, 2130969177, 2130969596, 2130969598, 2130970097, 2130970099, 2130970145, 2130970146, 2130970147, 2130970148, 2130970149};
    public static final int[] STYLEABLE_65 = {2130969177, 2130969598, 2130969599, 2130969600, 2130969632, 2130969634, 2130969635, 2130970101, 2130970102, 2130970103, 2130970137, 2130970138, 2130970139};
    public static final int[] STYLEABLE_66 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968682, 2130968683, 2130968684, 2130968765, 2130968889, 2130968890, 2130969188, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969362, 2130969363, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969376, 2130969387, 2130969499, 2130969504, 2130969544, 2130969548};
    public static final int[] STYLEABLE_67 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969005, 2130969013, 2130969535, 2130969821};
    public static final int[] STYLEABLE_68 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_69 = {2130969245, 2130969249};
    public static final int[] STYLEABLE_70 = {16843436, 16843437};
    public static final int[] STYLEABLE_71 = {2130968657, 2130968658, 2130968659, 2130968660};
    public static final int[] STYLEABLE_72 = {2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454};
    public static final int[] STYLEABLE_73 = {16843296, 16843916, 2130969842, 2130969843, 2130969844, 2130969845};
    public static final int[] STYLEABLE_74 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665, 2130968918, 2130969052, 2130969221, 2130969223, 2130969225, 2130969226, 2130969228, 2130969229, 2130969748, 2130969781, 2130969789, 2130969895, 2130969896, 2130970067};
    public static final int[] STYLEABLE_75 = {16842766, 2130968770, 2130969776, 2130969848};
    /**
     * The ten values of STYLEABLE_76, which the constants INDEX_1 to INDEX_4 and INDEX_6 to
     * INDEX_9 point into.
     */
    public static final int[] STYLEABLE_76 = {16843277, 2130968986, 2130968987, 2130968988, 2130968989, 2130969626, 2130969720, 2130970165, 2130970166, 2130970167};
    public static final int[] STYLEABLE_77 = {16843191, 16843192, 16843193, 16843194, 2130969266, 2130969278, 2130969279, 2130969286, 2130969287, 2130969291};
    /**
     * STYLEABLE_78's 13 values. Positions 8 to 10 hold 2130969748, 2130969781 and 2130969789 and
     * have no name.
     */
    public static final int[] STYLEABLE_78 = {16843237, 2130968749, 2130968772, 2130968774, 2130968775, 2130968776, 2130968777, 2130969748, 2130969781, 2130969789, 2130969886, 2130969895, 2130969896};
    public static final int[] STYLEABLE_79 = {16843015, 2130968729, 2130968731, 2130968733, 2130968734, 2130968739, 2130968764, 2130968779, 2130969073, 2130969080, 2130970127};
    public static final int[] STYLEABLE_80 = {2130969887, 2130969888};
    public static final int[] STYLEABLE_81 = {2130969006, 2130969011, 2130969012, 2130969015, 2130969303};
    public static final int[] STYLEABLE_82 = {2130968739, 2130970127};
    public static final int[] STYLEABLE_83 = {2130969781, 2130969789};
    public static final int[] STYLEABLE_84 = {2130970030, 2130970031, 2130970032, 2130970088, 2130970089, 2130970090};
    public static final int[] STYLEABLE_85 = {16843958, 16844159, 2130969397};
    /**
     * STYLEABLE_86 differs from STYLEABLE_85 only at index 0: 16842804 here, 16843958 there.
     */
    public static final int[] STYLEABLE_86 = {16842804, 16844159, 2130969397};
    public static final int[] STYLEABLE_87 = {2130968817, 2130969296};
    public static final int[] STYLEABLE_88 = {2130969420, 2130969422, 2130969620, 2130969904, 2130970052};
    public static final int[] STYLEABLE_89 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_90 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968627, 2130968893, 2130969228, 2130969229, 2130969631, 2130969815, 2130970077};
    public static final int[] STYLEABLE_91 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969697, 2130969897};
    public static final int[] STYLEABLE_92 = {2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554};
    public static final int[] STYLEABLE_93 = {2130968629, 2130968632, 2130969022, 2130969595, 2130969597, 2130969658, 2130969712, 2130969713, 2130969714, 2130970097};
    public static final int[] STYLEABLE_94 = {2130969633, 2130969636};
    public static final int[] STYLEABLE_95 = {2130968636, 2130968969, 2130969306, 2130969556, 2130969596, 2130969823};
    public static final int[] STYLEABLE_96 = {2130968990, 2130969307};
    public static final int[] STYLEABLE_97 = {2130969955, 2130969956, 2130969957};
    public static final int[] STYLEABLE_98 = {16843093, 16843097, 16843173, 2130969445, 2130969781};
    public static final int[] STYLEABLE_99 = {2130968664, 2130969052, 2130969264, 2130969265, 2130969270, 2130969271, 2130969275, 2130969276, 2130969277, 2130969289, 2130969290, 2130969291, 2130969301, 2130969536};
    public static final int[] STYLEABLE_100 = {2130969191, 2130969273, 2130969538, 2130969643, 2130969649};
    public static final int[] STYLEABLE_101 = {16842931, 16842964, 16842973, 16843039, 2130968704, 2130969011, 2130969012, 2130969042, 2130969052, 2130969191, 2130969265, 2130969267, 2130969269, 2130969270, 2130969271, 2130969272, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969288, 2130969291, 2130969292, 2130969536, 2130969781, 2130969789, 2130969898, 2130969899, 2130969900, 2130969901, 2130970078};
    public static final int[] STYLEABLE_102 = {2130968814, 2130969953};
    public static final int[] STYLEABLE_103 = {2130968642, 2130969019, 2130969020, 2130969021, 2130969396, 2130969495, 2130969503, 2130969602, 2130969624, 2130969638, 2130969749, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130970079, 2130970080, 2130970081};
    public static final int[] STYLEABLE_104 = {16843126, 16843465, 2130969640};
    public static final int[] STYLEABLE_105 = {2130969883};
    public static final int[] STYLEABLE_106 = {16842972, 16843551, 2130969349, 2130969596, 2130970142};
    public static final int[] STYLEABLE_107 = {2130969477};
    public static final int[] STYLEABLE_108 = {2130969546, 2130970132};
    public static final int[] STYLEABLE_109 = {2130969642, 2130969648};
    public static final int[] STYLEABLE_110 = {16842948, 16842987, 16842993, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969308, 2130969743, 2130969860, 2130969871};
    public static final int[] STYLEABLE_111 = {2130969259};
    public static final int[] STYLEABLE_112 = {2130968692};
    public static final int[] STYLEABLE_113 = {16842804, 16843087, 16843088, 2130968991, 2130968993, 2130969052, 2130969175, 2130969199, 2130969620, 2130969895, 2130969896, 2130970050};
    public static final int[] STYLEABLE_114 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968630, 2130968631, 2130968644, 2130968819, 2130968882, 2130968992, 2130969180, 2130969191, 2130969199, 2130969234, 2130969305, 2130969715, 2130969716, 2130969764, 2130969765, 2130969766, 2130969902, 2130969914, 2130970126, 2130970143};
    public static final int[] STYLEABLE_115 = {2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923};
    public static final int[] STYLEABLE_116 = {2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130969781, 2130969789, 2130969895, 2130969896};
    /**
     * STYLEABLE_117 has eight entries, so its named positions 2 to 6 are all within bounds.
     */
    public static final int[] STYLEABLE_117 = {16843039, 16843040, 16843840, 2130968664, 2130968687, 2130968912, 2130969781, 2130969789};
    public static final int[] STYLEABLE_118 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969189, 2130969190, 2130969299, 2130969300, 2130969547, 2130970028, 2130970029, 2130970033, 2130970034, 2130970035, 2130970039, 2130970040, 2130970041, 2130970045, 2130970084, 2130970085, 2130970086, 2130970091};
    public static final int[] STYLEABLE_119 = {2130969851, 2130969852, 2130969853};
    public static final int[] STYLEABLE_120 = {16843039, 2130968613, 2130968633, 2130968661, 2130968664, 2130968665, 2130969052, 2130969496, 2130969781, 2130969789};
    public static final int[] STYLEABLE_121 = {16842930, 16843126, 16843131, 16843362, 2130969692};
    public static final int[] STYLEABLE_122 = {16842960, 2130968891};
    public static final int[] STYLEABLE_123 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_124 = {16843161};
    public static final int[] STYLEABLE_125 = {2130968994};
    public static final int[] STYLEABLE_126 = {16843044, 16843045, 16843074, 2130969824, 2130969864, 2130969918, 2130969920, 2130969922, 2130970036, 2130970037, 2130970038, 2130970083, 2130970093, 2130970094};
    public static final int[] STYLEABLE_127 = {2130970127};
    public static final int[] STYLEABLE_128 = {16842754, 16842994, 16843087};
    /**
     * STYLEABLE_129 has 27 increasing values with three gaps, which is why its positions and value
     * offsets disagree after index 0.
     */
    public static final int[] STYLEABLE_129 = {2130969923, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969947, 2130969948, 2130969950, 2130969951, 2130969952};
    /**
     * STYLEABLE_130 has 16 entries. The named positions 12 and 14 read 2130969162 and 2130969958.
     */
    public static final int[] STYLEABLE_130 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969162, 2130969171, 2130969958, 2130970013};
    public static final int[] STYLEABLE_131 = {2130970008};
    /**
     * STYLEABLE_132 has 72 entries, so the largest constant for it, 71, reads the last value,
     * 2130969913.
     */
    public static final int[] STYLEABLE_132 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969081, 2130969082, 2130969087, 2130969193, 2130969194, 2130969195, 2130969196, 2130969209, 2130969210, 2130969211, 2130969212, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969667, 2130969668, 2130969669, 2130969694, 2130969695, 2130969696, 2130969781, 2130969789, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969911, 2130969912, 2130969913};
    /**
     * STYLEABLE_133's three values, all named by INDEX_0 to INDEX_2.
     */
    public static final int[] STYLEABLE_133 = {16842804, 2130969069, 2130969070};
    public static final int[] STYLEABLE_134 = {16842927, 16843072, 2130968730, 2130968827, 2130968828, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130969419, 2130969421, 2130969497, 2130969536, 2130969618, 2130969619, 2130969692, 2130969903, 2130969905, 2130969906, 2130970051, 2130970055, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970062, 2130970063};
    public static final int[] STYLEABLE_135 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968664};
    public static final int[] STYLEABLE_136 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970095};
    public static final int[] STYLEABLE_137 = {16842960, 2130968650, 2130968887, 2130968888, 2130969046, 2130969307, 2130969593, 2130969658, 2130969872, 2130970096, 2130970098};
    public static final int[] STYLEABLE_138 = {2130968891, 2130969735, 2130969736, 2130969737, 2130969738};
    public static final int[] STYLEABLE_139 = {16842752, 16842970, 2130969644, 2130969647, 2130970026};
    public static final int[] STYLEABLE_140 = {16842964, 2130968664, 2130968665};
    /**
     * STYLEABLE_141 holds only 16842948. That value is also the first entry of STYLEABLE_38,
     * STYLEABLE_39 and STYLEABLE_66.
     */
    public static final int[] STYLEABLE_141 = {16842948};
    /**
     * STYLEABLE_142 is the last array and has no position constants. Its three entries are
     * reachable only by literal index 0 to 2.
     */
    public static final int[] STYLEABLE_142 = {16842960, 16842994, 16842995};
}
