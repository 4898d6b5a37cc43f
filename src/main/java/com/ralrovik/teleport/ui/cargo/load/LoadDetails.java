/*
 * Holds one package's load entries as eight strings: type, weight, quantity, unit, and length,
 * breadth and height with their own unit. Values are stored and returned exactly as given, with no
 * parsing, conversion or checks, so callers that read them decide any numeric meaning.
 */
package com.ralrovik.teleport.ui.cargo.load;

public class LoadDetails {
    /**
     * Type and both unit fields start at "0", while weight, quantity and the three dimensions
     * start as empty strings. An object made with the no-argument constructor keeps these defaults
     * until a setter changes them.
     */
    private String packageType = "0";
    private String packageWeight = "";
    private String packageQty = "";
    private String packageUnit = "0";
    private String packageDimensionLength = "";
    private String packageDimensionBreadth = "";
    private String packageDimensionHeight = "";
    private String packageDimensionUnit = "0";

    public LoadDetails() {
    }

    /**
     * Replaces every default. Passing null for any argument leaves that field null rather than at
     * its "0" or empty default.
     */
    public LoadDetails(String packageType, String packageWeight, String packageQty,
                       String packageUnit, String packageDimensionLength, String packageDimensionBreadth,
                       String packageDimensionHeight, String packageDimensionUnit) {
        this.packageType = packageType;
        this.packageWeight = packageWeight;
        this.packageQty = packageQty;
        this.packageUnit = packageUnit;
        this.packageDimensionLength = packageDimensionLength;
        this.packageDimensionBreadth = packageDimensionBreadth;
        this.packageDimensionHeight = packageDimensionHeight;
        this.packageDimensionUnit = packageDimensionUnit;
    }

    public String getPackageType() {
        return packageType;
    }

    /**
     * Like every setter here, it accepts any string, including null or an empty one, and does no
     * trimming.
     */
    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getPackageWeight() {
        return packageWeight;
    }

    public void setPackageWeight(String packageWeight) {
        this.packageWeight = packageWeight;
    }

    public String getPackageQty() {
        return packageQty;
    }

    public void setPackageQty(String packageQty) {
        this.packageQty = packageQty;
    }

    public String getPackageUnit() {
        return packageUnit;
    }

    public void setPackageUnit(String packageUnit) {
        this.packageUnit = packageUnit;
    }

    /**
     * Length, breadth and height are kept as separate strings. Nothing in this class combines them
     * or ties them to packageDimensionUnit.
     */
    public String getPackageDimensionLength() {
        return packageDimensionLength;
    }

    public void setPackageDimensionLength(String packageDimensionLength) {
        this.packageDimensionLength = packageDimensionLength;
    }

    public String getPackageDimensionBreadth() {
        return packageDimensionBreadth;
    }

    public void setPackageDimensionBreadth(String packageDimensionBreadth) {
        this.packageDimensionBreadth = packageDimensionBreadth;
    }

    public String getPackageDimensionHeight() {
        return packageDimensionHeight;
    }

    public void setPackageDimensionHeight(String packageDimensionHeight) {
        this.packageDimensionHeight = packageDimensionHeight;
    }

    public String getPackageDimensionUnit() {
        return packageDimensionUnit;
    }

    public void setPackageDimensionUnit(String packageDimensionUnit) {
        this.packageDimensionUnit = packageDimensionUnit;
    }
}
