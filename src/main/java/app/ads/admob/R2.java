/*
 * Holds integer constants grouped into nested final classes, plus a few int arrays in styleable.
 * Every int field is public static final with a literal value, so it is a compile-time constant
 * that javac copies into the classes reading it; changing a value here does not reach already
 * compiled callers until they are rebuilt. Nothing has state or behaviour, and R2 and each nested
 * class have private constructors, so no code outside them can create instances.
 */
package app.ads.admob;

public final class R2 {
  private R2() {}

  /**
   * Values rise with the letter order of the names, from a to x; the same holds in each nested
   * class except styleable.
   */
  public static final class attr {
    public static final int a = 2130903076;
    public static final int b = 2130903077;
    public static final int c = 2130903078;
    public static final int d = 2130903084;
    public static final int e = 2130903143;
    public static final int f = 2130903172;
    public static final int g = 2130903174;
    public static final int h = 2130903175;
    public static final int i = 2130903176;
    public static final int j = 2130903177;
    public static final int k = 2130903178;
    public static final int l = 2130903179;
    public static final int m = 2130903181;
    public static final int n = 2130903182;
    public static final int o = 2130903183;
    public static final int p = 2130903203;
    public static final int q = 2130903206;
    public static final int r = 2130903207;
    public static final int s = 2130903208;
    public static final int t = 2130903209;
    public static final int u = 2130903210;
    public static final int v = 2130903211;
    public static final int w = 2130903280;
    public static final int x = 2130903332;

    private attr() {}
  }

  public static final class bool {
    public static final int a = 2131034151;
    public static final int b = 2131034152;
    public static final int c = 2131034153;
    public static final int d = 2131034154;
    public static final int e = 2131034190;
    public static final int f = 2131034191;
    public static final int g = 2131034205;
    public static final int h = 2131034207;

    private bool() {}
  }

  public static final class color {
    public static final int a = 2131099729;
    public static final int b = 2131099730;
    public static final int c = 2131099731;
    public static final int d = 2131099732;
    public static final int e = 2131099733;
    public static final int f = 2131099734;
    public static final int g = 2131099735;
    public static final int h = 2131099736;
    public static final int i = 2131099737;
    public static final int j = 2131099747;
    public static final int k = 2131099748;
    public static final int l = 2131099749;
    public static final int m = 2131099750;
    public static final int n = 2131099751;
    public static final int o = 2131099752;
    public static final int p = 2131099753;
    public static final int q = 2131099754;
    public static final int r = 2131099755;
    public static final int s = 2131099756;
    public static final int t = 2131099757;
    public static final int u = 2131099758;
    public static final int v = 2131099759;
    public static final int w = 2131099760;
    public static final int x = 2131099761;

    private color() {}
  }

  public static final class dimen {
    public static final int a = 2131165325;
    public static final int b = 2131165326;
    public static final int c = 2131165327;
    public static final int d = 2131165328;
    public static final int e = 2131165329;
    public static final int f = 2131165330;
    public static final int g = 2131165331;
    public static final int h = 2131165332;
    public static final int i = 2131165333;
    public static final int j = 2131165334;
    public static final int k = 2131165335;
    public static final int l = 2131165336;

    private dimen() {}
  }

  /**
   * After z the names go on with capital letters, A to N, and the values keep rising in that
   * order.
   */
  public static final class drawable {
    public static final int a = 2131230766;
    public static final int b = 2131230768;
    public static final int c = 2131230769;
    public static final int d = 2131230775;
    public static final int e = 2131230776;
    public static final int f = 2131230785;
    public static final int g = 2131230788;
    public static final int h = 2131230789;
    public static final int i = 2131230790;
    public static final int j = 2131230791;
    public static final int k = 2131230792;
    public static final int l = 2131230793;
    public static final int m = 2131230794;
    public static final int n = 2131230801;
    public static final int o = 2131230815;
    public static final int p = 2131230821;
    public static final int q = 2131230830;
    public static final int r = 2131230831;
    public static final int s = 2131230836;
    public static final int t = 2131230837;
    public static final int u = 2131230856;
    public static final int v = 2131230859;
    public static final int w = 2131230860;
    public static final int x = 2131230872;
    public static final int y = 2131230873;
    public static final int z = 2131230874;
    public static final int A = 2131230875;
    public static final int B = 2131230876;
    public static final int C = 2131230888;
    public static final int D = 2131230889;
    public static final int E = 2131230890;
    public static final int F = 2131230917;
    public static final int G = 2131230930;
    public static final int H = 2131230931;
    public static final int I = 2131230932;
    public static final int J = 2131230934;
    public static final int K = 2131230935;
    public static final int L = 2131230938;
    public static final int M = 2131230939;
    public static final int N = 2131230942;

    private drawable() {}
  }

  public static final class id {
    public static final int a = 2131296260;
    public static final int b = 2131296261;

    private id() {}
  }

  public static final class layout {
    public static final int a = 2131427360;
    public static final int b = 2131427361;
    public static final int c = 2131427368;
    public static final int d = 2131427369;
    public static final int e = 2131427370;
    public static final int f = 2131427371;
    public static final int g = 2131427372;
    public static final int h = 2131427373;

    private layout() {}
  }

  public static final class string {
    public static final int a = 2131492893;
    public static final int b = 2131492907;
    public static final int c = 2131492943;
    public static final int d = 2131492944;
    public static final int e = 2131492945;
    public static final int f = 2131492946;
    public static final int g = 2131492947;
    public static final int h = 2131492948;
    public static final int i = 2131492949;
    public static final int j = 2131492955;

    private string() {}
  }

  public static final class style {
    public static final int a = 2131558643;
    public static final int b = 2131558644;
    public static final int c = 2131558645;
    public static final int d = 2131558646;
    public static final int e = 2131558647;
    public static final int f = 2131558673;
    public static final int g = 2131558756;
    public static final int h = 2131558757;
    public static final int i = 2131558758;

    private style() {}
  }

  public static final class styleable {
    public static final int A = 6;

    public static final int C = 0;

    public static final int D = 1;

    public static final int E = 2;

    public static final int F = 3;

    public static final int G = 4;

    public static final int H = 5;

    public static final int I = 6;

    public static final int J = 7;

    public static final int K = 8;

    public static final int L = 9;

    public static final int N = 0;

    public static final int O = 1;

    public static final int P = 2;

    public static final int Q = 3;

    public static final int R = 4;

    public static final int S = 5;

    public static final int T = 6;

    public static final int U = 7;

    public static final int V = 8;

    public static final int W = 9;

    public static final int X = 10;

    public static final int Y = 11;

    public static final int a0 = 0;

    public static final int b = 0;

    public static final int b0 = 1;

    public static final int c = 1;

    public static final int d = 2;

    public static final int f = 0;

    public static final int g = 1;

    public static final int h = 2;

    public static final int j = 0;

    public static final int k = 1;

    public static final int m = 0;

    public static final int n = 1;

    public static final int o = 2;

    public static final int p = 3;

    public static final int q = 4;

    public static final int r = 5;

    public static final int s = 6;

    public static final int u = 0;

    public static final int v = 1;

    public static final int w = 2;

    public static final int x = 3;

    public static final int y = 4;

    public static final int z = 5;

    /**
     * Its three entries equal attr.a, attr.b and attr.c. Each array in this class keeps its
     * entries in ascending order. The array references are final, but Java arrays cannot be made
     * read-only, so any code can still overwrite their elements.
     */
    public static final int[] a = new int[] {
      2130903076, 2130903077, 2130903078
    };

    /**
     * The last entry equals attr.d; the first entry is also the first entry of Z.
     */
    public static final int[] e = new int[] {
      16843173, 16843551, 2130903084
    };

    /**
     * Both entries equal constants from attr, namely attr.p and attr.w.
     */
    public static final int[] i = new int[] {
      2130903203, 2130903280
    };

    /**
     * After its first entry, the other six equal attr.q through attr.v in order.
     */
    public static final int[] l = new int[] {
      16842931, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211
    };

    /**
     * The first six entries equal attr.g through attr.l in order.
     */
    public static final int[] t = new int[] {
      2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903179, 2130903180
    };

    /**
     * The last five entries equal attr.f, attr.m, attr.n, attr.o and attr.x.
     */
    public static final int[] B = new int[] {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130903172, 2130903181, 2130903182, 2130903183, 2130903332
    };

    /**
     * Twelve entries, none equal to any attr constant in this class.
     */
    public static final int[] M = new int[] {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static final int[] Z = new int[] {
      16843173, 16844052
    };

    private styleable() {}
  }
}
