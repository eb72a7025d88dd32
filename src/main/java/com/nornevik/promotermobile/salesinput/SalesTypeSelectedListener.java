package com.nornevik.promotermobile.salesinput;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;

import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;
import java.util.List;

final class SalesTypeSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Logs the selected product's toString() under a fixed tag before any state changes.
        Log.d("%%%%%%%%%1", (new StringBuilder()).append("").append(activity.productSpinner.getSelectedItem().toString()).toString());
        MasterData masterdata = (MasterData)activity.productSpinner.getSelectedItem();
        // The sale type row is shown and the quantity box is made editable and empty up front;
        // later branches may set the quantity or lock the box again.
        saleTypeRow.setVisibility(View.VISIBLE);
        activity.qtyEdit.setText("");
        activity.qtyEdit.setCursorVisible(true);
        activity.qtyEdit.setFocusable(true);
        activity.qtyEdit.setFocusableInTouchMode(true);
        int j = 2;
        String as[] = new String[j];
        as[0] = new String("0002");
        as[1] = new String("0004");
        // Sale type options come from the SALE_TP master codes, filtered with ids 0002 and 0004.
        // The returned list must be mutable, because entries are added or cleared below.
        List list = service.listMasterCodes("SALE_TP", as);
        int k = list.size();
        int l1 = 0;
        // When the repository returns no rows, two built-in entries with ids 0001 and 0003 are
        // used, so the sale type spinner is never left empty on this path.
        if(k==l1){
        	MasterData masterdata2 = new MasterData();
        	String s1 = "0001";
        	masterdata2.setCodeId(s1);
        	String s2 = "正常销售";
        	masterdata2.setCodeCHN(s2);
        	list.add(masterdata2);
        	MasterData masterdata3 = new MasterData();
        	String s3 = "0003";
        	masterdata3.setCodeId(s3);
        	String s4 = "样机销售";
        	masterdata3.setCodeCHN(s4);
        	list.add(masterdata3);
        }

        String s = activity.payType;
        int i1 = 0;
        int j1;
        // For pay type HHP with a product code found in "@CTV", the options shrink to the single
        // id 0001, whatever the repository returned. The leading "@" puts a real match at index 1
        // or later, so "> 0" reads as "contained"; an empty code gives 0 and is no match.
        if(s.equals("HHP"))
        {
        	j1 = "@CTV".indexOf(masterdata.getCodeId());
            if(j1>0){ 
            	list.clear();
            	MasterData masterdata1 = new MasterData();
	            	String s5 = "0001";
	            	masterdata1.setCodeId(s5);
	            	String s6 = "正常销售";
	            	masterdata1.setCodeCHN(s6);
	            	list.add(masterdata1);            	
            }
        }
        java.util.List list1 = null;
        String as1[] = new String[j];
        as1[i1] = new String("0013");
        as1[1] = new String("0014");
        // The second spinner's options come from the UNUL_SALE_TP group via listMasterCodesWithIn
        // with ids 0013 and 0014. Two built-in entries with the same ids are used when nothing
        // comes back.
        list1 = service.listMasterCodesWithIn("UNUL_SALE_TP", as1);
        int k1 = list1.size();
        int l2 = 0;
        if(k1==l2){
        	MasterData masterdata2 = new MasterData();
        	String s1 = "0013";
        	masterdata2.setCodeId(s1);
        	String s2 = "线下门店";
        	masterdata2.setCodeCHN(s2);
        	list1.add(masterdata2);
        	MasterData masterdata3 = new MasterData();
        	String s3 = "0014";
        	masterdata3.setCodeId(s3);
        	String s4 = "线上引流";
        	masterdata3.setCodeCHN(s4);
        	list1.add(masterdata3);
        }
        
        // Each list gets a fresh ArrayAdapter with the platform spinner layouts. Setting the
        // adapter moves that spinner's selection to its first entry.
        ArrayAdapter arrayadapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, list);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.saleTypeCeSpinner.setAdapter(arrayadapter);
        ArrayAdapter arrayadapter1 = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, list1);
        arrayadapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayadapter1);

        // Quantity path: of rows E to S, only E and F stay visible. The scanned code and its
        // status text are reset, and the invoice widgets are enabled and emptied so the user can
        // type an invoice.
        if(activity.quantityProductCodes.indexOf(masterdata.getCodeId())>0){
        	rowE.setVisibility(View.VISIBLE);
        	rowF.setVisibility(View.VISIBLE);
        	rowG.setVisibility(View.GONE);
        	rowH.setVisibility(View.GONE);
        	rowI.setVisibility(View.GONE);
        	rowJ.setVisibility(View.GONE);
        	rowK.setVisibility(View.GONE);
        	rowL.setVisibility(View.GONE);
        	rowM.setVisibility(View.GONE);
        	rowN.setVisibility(View.GONE);
        	rowO.setVisibility(View.GONE);
        	rowP.setVisibility(View.GONE); 
        	rowQ.setVisibility(View.GONE);
        	rowR.setVisibility(View.GONE);            	
        	rowS.setVisibility(View.GONE);
            activity.qtyEdit.setText("");
            activity.digitCodeEdit.setText("");
            activity.imeiEdit.setText("");
        	activity.qrStatusView.setText("未 扫描二维码");
            activity.scannedQr = "";
        	activity.invoiceTypeSpinner.setEnabled(true);
            activity.invoiceCodeEdit.setEnabled(true);
        	activity.invoiceNoEdit.setEnabled(true);
        	activity.invoicePriceEdit.setEnabled(true);
        	activity.invoiceDateEdit.setEnabled(true);
        	activity.invoiceChkCodeEdit.setEnabled(true);
            activity.invoiceCodeEdit.setText("");
        	activity.invoiceNoEdit.setText("");
        	activity.invoiceChkCodeEdit.setText("");
        	activity.invoiceDateEdit.setText(DateUtil.normalizeDate(DateUtil.format("yyyy-MM-dd", Calendar.getInstance().getTime())));
        	activity.invoicePriceEdit.setText("");
        	activity.taxAmountEdit.setText("");
        	activity.differentialPriceEdit.setText("0");
            activity.reasonEdit.setText("");
    		// saleTypeCode becomes 0002 here and again at the end. While it is not 0001,
    		// PriceCalcSelectedListener leaves the tax amount box alone.
    		activity.saleTypeCode = "0002";
        	// Products in this longer list, e.g. REF, found at index 13, reopen the invoice rows H
        	// to S except M, and also show T to W.
        	if(("@CTV,DVD,HTS,REF,WM,VC,AC").indexOf(masterdata.getCodeId())>0){
        		rowT.setVisibility(View.VISIBLE);
        		rowU.setVisibility(View.VISIBLE);
        		rowV.setVisibility(View.VISIBLE);
        		rowW.setVisibility(View.VISIBLE);
        		rowH.setVisibility(View.VISIBLE);
        		rowI.setVisibility(View.VISIBLE);
        		rowJ.setVisibility(View.VISIBLE);
        		rowK.setVisibility(View.VISIBLE);
        		rowL.setVisibility(View.VISIBLE);
        		rowM.setVisibility(View.GONE);
        		rowN.setVisibility(View.VISIBLE);
        		rowO.setVisibility(View.VISIBLE);
        		rowP.setVisibility(View.VISIBLE); 
        		rowQ.setVisibility(View.VISIBLE);
        		rowR.setVisibility(View.VISIBLE);            	
        		rowS.setVisibility(View.VISIBLE);
        		// The selection read here is the first entry of the list just set, e.g. 0001 for
        		// the built-in list or for the single HHP entry.
        		String customerId = ((MasterData) activity.saleTypeCeSpinner.getSelectedItem()).getCodeId();
        		String saleTypes = "0001";//正常销售
        		// For sale type 0001, row T is hidden and U is shown, and the second spinner is
        		// enabled only for CTV, REF or WM. Any other sale type shows T and hides U.
        		if (saleTypes.equals(customerId)) {
        			rowT.setVisibility(View.GONE);
        			rowU.setVisibility(View.VISIBLE);
        			
        			if (("@CTV,REF,WM").indexOf(masterdata.getCodeId()) > 0) {
            	        spinner.setEnabled(true);
        			}
        			else
            	        spinner.setEnabled(false);         				
        		} 
        		else {
        			rowT.setVisibility(View.VISIBLE);
        			rowU.setVisibility(View.GONE);
        		}
	        	String payType = activity.payType;
	        	String type1 = "HHP";
	        	// HHP with a CTV product fixes the quantity at 1 and makes the box unfocusable.
	        	// The common reset below never touches qtyEdit, so this lock holds.
	        	if(payType.equals(type1)){
	        		if("@CTV".indexOf(masterdata.getCodeId())>0){
	        			activity.qtyEdit.setText("1");
	        			activity.qtyEdit.setCursorVisible(false);
	        			activity.qtyEdit.setFocusable(false);
	        			activity.qtyEdit.setFocusableInTouchMode(false);
	        		}
	        	}
        	}else{
        		// Quantity products outside the longer list show U with the second spinner enabled
        		// and hide T, V and W. Rows H to S stay hidden from above.
        		rowT.setVisibility(View.GONE);
        		rowU.setVisibility(View.VISIBLE);
        		spinner.setEnabled(true);
        		rowV.setVisibility(View.GONE);
        		rowW.setVisibility(View.GONE);
        	}

        }else{ 
        	if(("@GSM,CDMA").indexOf(masterdata.getCodeId())>0){
            	rowG.setVisibility(View.VISIBLE);
            	rowW.setVisibility(View.VISIBLE);            			
        		rowH.setVisibility(View.GONE);
        		rowI.setVisibility(View.GONE);
        		rowJ.setVisibility(View.GONE);
        		rowK.setVisibility(View.GONE);
        		rowL.setVisibility(View.GONE);
        		rowM.setVisibility(View.GONE);
        		rowN.setVisibility(View.GONE);
        		rowO.setVisibility(View.GONE);
        		rowP.setVisibility(View.GONE); 
        		rowQ.setVisibility(View.GONE);
        		rowR.setVisibility(View.GONE);            	
        		rowS.setVisibility(View.GONE);            		
        	}else if(("@LTE,TABLET").indexOf(masterdata.getCodeId())>0){
            	rowG.setVisibility(View.VISIBLE);
            	rowW.setVisibility(View.VISIBLE);            			
        		rowH.setVisibility(View.VISIBLE);
        		rowI.setVisibility(View.GONE);
        		rowJ.setVisibility(View.GONE);
        		rowK.setVisibility(View.GONE);
        		rowL.setVisibility(View.GONE);
        		rowM.setVisibility(View.GONE);
        		rowN.setVisibility(View.GONE);
        		rowO.setVisibility(View.GONE);
        		rowP.setVisibility(View.GONE); 
        		rowQ.setVisibility(View.GONE);
        		rowR.setVisibility(View.GONE);            	
        		rowS.setVisibility(View.GONE);            		
        	}else if(("@VPS,NPC").indexOf(masterdata.getCodeId())>0){ 
            	rowG.setVisibility(View.GONE);
            	rowW.setVisibility(View.VISIBLE);            			
        		rowH.setVisibility(View.GONE);
        		rowI.setVisibility(View.GONE);
        		rowJ.setVisibility(View.GONE);
        		rowK.setVisibility(View.GONE);
        		rowL.setVisibility(View.GONE);
        		rowM.setVisibility(View.GONE);
        		rowN.setVisibility(View.GONE);
        		rowO.setVisibility(View.GONE);
        		rowP.setVisibility(View.GONE); 
        		rowQ.setVisibility(View.GONE);
        		rowR.setVisibility(View.GONE);            	
        		rowS.setVisibility(View.GONE);            		
        	}else{
        		rowG.setVisibility(View.GONE);
        		rowW.setVisibility(View.GONE);
        		rowH.setVisibility(View.GONE);
        		rowI.setVisibility(View.GONE);
        		rowJ.setVisibility(View.GONE);
        		rowK.setVisibility(View.GONE);
        		rowL.setVisibility(View.GONE);
        		rowM.setVisibility(View.GONE);
        		rowN.setVisibility(View.GONE);
        		rowO.setVisibility(View.GONE);
        		rowP.setVisibility(View.GONE); 
        		rowQ.setVisibility(View.GONE);
        		rowR.setVisibility(View.GONE);            	
        		rowS.setVisibility(View.GONE);
        		
        	}
    		// After the group choice, every non-quantity product shows U, disables the second
    		// spinner, hides T, V, E and F, drops any scanned code and takes quantity 1.
    		rowU.setVisibility(View.VISIBLE);
    		spinner.setEnabled(false);
    		rowT.setVisibility(View.GONE);
    		rowV.setVisibility(View.GONE);
        	rowE.setVisibility(View.GONE);
        	rowF.setVisibility(View.GONE);
        	// The status text is reset only while the status view is visible.
        	if(activity.qrStatusView.getVisibility()==View.VISIBLE)
        		activity.qrStatusView.setText("未 扫描二维码");
            activity.scannedQr = "";
        	activity.qtyEdit.setText("1");
        }
    	// Common reset for both paths: the entry fields are emptied, the invoice type, tax rate
    	// and difference reason spinners go back to their first entry, the date becomes today and
    	// the differential price becomes "0".
    	activity.imeiEdit.setText("");
        activity.priceEdit.setText("");
        activity.digitCodeEdit.setText("");
    	activity.invoiceTypeSpinner.setSelection(0);
        activity.invoiceCodeEdit.setText("");
    	activity.invoiceNoEdit.setText("");
    	activity.invoiceChkCodeEdit.setText("");
    	activity.invoiceDateEdit.setText(DateUtil.normalizeDate(DateUtil.format("yyyy-MM-dd", Calendar.getInstance().getTime())));
    	activity.invoicePriceEdit.setText("");
    	activity.taxRateSpinner.setSelection(0);
    	activity.taxAmountEdit.setText("");
    	activity.differentialPriceEdit.setText("0");
        activity.differentReasonSpinner.setSelection(0); 
        activity.reasonEdit.setText("");
        activity.saleTypeCode = "0002";
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    /**
     * The nineteen rows after the spinner are stored in order as rowE to rowW. Which row each name
     * controls is fixed only by its position in this call, so callers must keep the order.
     */
    SalesTypeSelectedListener(SalesInputCancelActivity salesInputCancelActivity, TableRow tablerow, 
    		LocalDataRepository localdatarepository, Spinner spinner1, TableRow tablerow1, TableRow tablerow2, TableRow tablerow3, 
    		TableRow tablerow4, TableRow tablerow5, TableRow tablerow6, TableRow tablerow7, TableRow tablerow8, TableRow tablerow9, 
    		TableRow tablerow10, TableRow tablerow11, TableRow tablerow12, TableRow tablerow13, TableRow tablerow14, TableRow tablerow15, 
    		TableRow tablerow16, TableRow tablerow17, TableRow tablerow18, TableRow tablerow19)
    {
        activity = salesInputCancelActivity;
        saleTypeRow = tablerow;
        service = localdatarepository;
        spinner = spinner1;
        rowE = tablerow1;
        rowF = tablerow2;
        rowG = tablerow3;
        rowH = tablerow4;
        rowI = tablerow5;
        rowJ = tablerow6;
        rowK = tablerow7;
        rowL = tablerow8;
        rowM = tablerow9;
        rowN = tablerow10;
        rowO = tablerow11;
        rowP = tablerow12;
        rowQ = tablerow13;
        rowR = tablerow14;
        rowS = tablerow15;
        rowT = tablerow16;
        rowU = tablerow17;
        rowV = tablerow18;
        rowW = tablerow19;
    }
    final SalesInputCancelActivity activity;
    private final TableRow saleTypeRow;
    private final LocalDataRepository service;
    private final Spinner spinner;
    private final TableRow rowE;
    private final TableRow rowF;
    private final TableRow rowG;
    private final TableRow rowH;
    private final TableRow rowI;
    private final TableRow rowJ;
    private final TableRow rowK;
    private final TableRow rowL;
    private final TableRow rowM;
    private final TableRow rowN;
    private final TableRow rowO;
    private final TableRow rowP;
    private final TableRow rowQ;
    private final TableRow rowR;
    private final TableRow rowS;
    private final TableRow rowT;
    private final TableRow rowU;
    private final TableRow rowV;
    private final TableRow rowW; 
    
}
