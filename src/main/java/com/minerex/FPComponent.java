/*
 * Declares native methods implemented in a shared library that the static initializer loads once;
 * the Java side keeps no state of its own.
 */
package com.minerex;

public class FPComponent {

    static{
        // A missing library throws UnsatisfiedLinkError here, which fails class initialization
        // before the message below prints.
        System.loadLibrary("FPEComponent");
        System.out.println("$BIOMAPI.jar$ FPComponent shared library loaded successfully...");
    }

    public native byte[] ExtractFMR(byte[] XImage, int NumRows, int NumCols, int NumDPI);
    public native int NFIQQuality();
    public native byte[] ExtractFIR(byte[] XImage, int NumRows, int NumCols, int NumDPI);
    public native int Generialize(byte[] MaterialFMR, byte[] MaterialFIR, byte[] GTemplate);
    public native int LSFPComparison(String FTemplateFIR, String LTemplateFIR);
}
