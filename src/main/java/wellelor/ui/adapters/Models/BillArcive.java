/*
 * Mutable holder for one bill-archive screen entry: label and image strings, a list of MyBillItems
 * and a no-data flag. Each accessor only reads or writes its field, with no checks and no
 * defaults, so any field not set stays null (or false for the flag). The fields have package
 * access, so code in the same package can read or write them without the accessors.
 */
package wellelor.ui.adapters.Models;

import java.util.ArrayList;

import wellelor.service.retrofit.pojos.response.pelephoneSite.MyBillItems;

public class BillArcive {

    String dateLabel;
    String chargeLabel;
    String showLabel;
    String interactiveInvoiceLabel;
    String equipmentInvoiceLabel;
    String callDetailsLabel;
    String interactiveInvoiceTitleLabel;
    /**
     * The three image fields are plain strings; nothing here resolves or loads them, and that is
     * left to whatever displays this model.
     */
    String invoiceArchiveImage;
    String equipmentInvoiceImage;
    String callDetailsImage;
    String invoiceArchiveLabel;
    public String getInvoiceArchiveLabel() {
        return invoiceArchiveLabel;
    }

    public void setInvoiceArchiveLabel(String invoiceArchiveLabel) {
        this.invoiceArchiveLabel = invoiceArchiveLabel;
    }

    /**
     * Stays false until setNoData is called, so a fresh instance reads as having data even when
     * myBillItems is null.
     */
    boolean isNoData;
    public String getEquipmentInvoiceLabel() {
        return equipmentInvoiceLabel;
    }

    public void setEquipmentInvoiceLabel(String equipmentInvoiceLabel) {
        this.equipmentInvoiceLabel = equipmentInvoiceLabel;
    }




    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public String getCallDetailsLabel() {
        return callDetailsLabel;
    }

    public void setCallDetailsLabel(String callDetailsLabel) {
        this.callDetailsLabel = callDetailsLabel;
    }

    /**
     * The setter stores the caller's list itself and the getter returns that same instance, so
     * changes made through either reference are seen by every holder of this model.
     */
    ArrayList<MyBillItems> myBillItems;

    public ArrayList<MyBillItems> getMyBillItems() {
        return myBillItems;
    }

    public void setMyBillItems(ArrayList<MyBillItems> myBillItems) {
        this.myBillItems = myBillItems;
    }

    public String getInvoiceArchiveImage() {
        return invoiceArchiveImage;
    }

    public void setInvoiceArchiveImage(String invoiceArchiveImage) {
        this.invoiceArchiveImage = invoiceArchiveImage;
    }

    public String getEquipmentInvoiceImage() {
        return equipmentInvoiceImage;
    }

    public void setEquipmentInvoiceImage(String equipmentInvoiceImage) {
        this.equipmentInvoiceImage = equipmentInvoiceImage;
    }

    public String getCallDetailsImage() {
        return callDetailsImage;
    }

    public void setCallDetailsImage(String callDetailsImage) {
        this.callDetailsImage = callDetailsImage;
    }

    public String getInteractiveInvoiceLabel() {
        return interactiveInvoiceLabel;
    }

    public void setInteractiveInvoiceLabel(String interactiveInvoiceLabel) {
        this.interactiveInvoiceLabel = interactiveInvoiceLabel;
    }

    public void setInteractiveInvoiceTitleLabel(String interactiveInvoiceTitleLabel) {
        this.interactiveInvoiceTitleLabel = interactiveInvoiceTitleLabel;
    }

    public String getInteractiveInvoiceTitleLabel() {
        return interactiveInvoiceTitleLabel;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public String getChargeLabel() {
        return chargeLabel;
    }

    public String getShowLabel() {
        return showLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public void setChargeLabel(String chargeLabel) {
        this.chargeLabel = chargeLabel;
    }

    public void setShowLabel(String showLabel) {
        this.showLabel = showLabel;
    }
}
