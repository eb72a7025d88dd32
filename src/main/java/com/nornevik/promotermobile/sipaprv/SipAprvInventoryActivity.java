/*
 * Shows the detail of one SIP approval document and lets the user accept or reject it, optionally
 * attaching a photo. onCreate reads the document keys from the launching intent, copies them into
 * the shared approval object and starts InventoryDetailLoadTask. paintLayout, a base-class
 * override, takes a SipApprovalResult, copies its first detail record into fields and rebuilds the
 * whole screen. The processStatus read there drives the rest: in status 0011 the accept and reject
 * buttons appear and tapping the photo opens an image picker; in any other status tapping the
 * photo opens the stored confirmation image in a viewer. onActivityResult scales, stamps and saves
 * the picked image, shows a thumbnail and records the saved path on approval, while the buttons
 * open showApproveDialog, which hands the choice to ApprovalSubmitListener.
 */
package com.nornevik.promotermobile.sipaprv;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.sipaprv.entity.SipApproval;
import com.nornevik.promotermobile.sipaprv.entity.SipApprovalResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

/**
 * Inherits onClick handling from BaseActivity, along with panelLayout, btnOtherArea, sessionId and
 * the text sizes and button colour used below.
 */
public class SipAprvInventoryActivity extends BaseActivity {
	
	
	/**
	 * Shared request object: onCreate fills its document number, sequence and type code, and
	 * onActivityResult later sets the path of the re-saved photo on it.
	 */
	SipApproval approval = new SipApproval();
	/**
	 * These fields are overwritten from intent extras in onCreate, and getStringExtra returns null
	 * for a missing extra, so the empty defaults do not survive an absent extra.
	 */
	private String aprvDocSeq = "";
	private String aprvDocTpCd = ""; // SIP類型ID
	private String docNo = "";
	private String titleName = "";
	private String docTypeName = ""; // SIP類型名
	private String docStatusName = "";

	private String approvalDesc = "";
	private String reqDate = "";

	private String compDate = "";
	String docTypeSep = "";// SIP申请类型
	private String docTypeNmSep = "";
	private String requesterId = "";
	private String requesterName = "";
	private String singleId = "";
	private String shopName = "";
	private String prodCd = "";
	private String shopAddr = "";
	private String approvalStatus = "";
	private String processStatus = "";
	private String approvalStatusName = "";
	private String processStatusName = "";
	private String shopId = "";

	String searchFromDate = "";
	String searchToDate = "";

	/**
	 * Folder on external storage where picked photos are re-saved; onClick creates it if needed
	 * before the picker opens.
	 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	/**
	 * Filled by paintLayout from the first detail record. An empty value means there is no stored
	 * confirmation image, so the photo keeps the default picture and outside status 0011 a tap
	 * opens nothing.
	 */
	private String confirmFilePath = ""; // 验证图片路径

	private String confirmFileName = ""; // 验证图片名称

	/**
	 * Sent unchanged as the pathKey query parameter when the stored confirmation image is opened.
	 */
	private String uploadPathKey = "mcs.hhp.upload.root.home2"; // 验证图片 KEY

	private AlertDialog approveDialog = null;

	private boolean hasDialog = false;

	/**
	 * Cleared before each picker launch. onActivityResult falls back to it, and reads its EXIF
	 * rotation, only when it is non-null and the result carries no URI.
	 */
	private File photoFile;
	private String photoPath = null;
	private EditText remarkEditText = null;
	/**
	 * Held in a field rather than a local, so the reason input of the most recent dialog stays
	 * reachable after showApproveDialog returns; each new dialog replaces it.
	 */
	EditText reasonEditText = null;

	/**
	 * Created in paintLayout, and refreshOpinionRow dereferences it, so refreshOpinionRow must not
	 * run before the first paintLayout.
	 */
	private TableRow opinionRow = null;
	/**
	 * Exists only for HHP documents, because paintLayout builds the photo row only for them. The
	 * picker flow that ends in onActivityResult starts from clicks on this view.
	 */
	private ImageView photoView;
	/**
	 * Target size of the on-screen thumbnail passed to scaleAndCrop. It is separate from the
	 * Constant photo sizes used for the saved file.
	 */
	private int photoWidth = 157;
	private int photoHeight = 130;

	@Override
	protected void onCreate(Bundle icicle) {
		// Set before super.onCreate runs, so the menu id is already in place while the base class
		// creates the activity.
		super.setMenuId("MSIP0001");
		super.onCreate(icicle);

		// Back button placed in the base class's button area; onClick matches its BTN_RETURN tag
		// to finish the activity.
		ImageView backImage = new ImageView(this);
		backImage.setTag("BTN_RETURN");
		backImage.setImageResource(R.drawable.n_nav_backlist);
		backImage.setOnClickListener(this);
		btnOtherArea.addView(backImage);

		Intent intent = this.getIntent();
		docNo = intent.getStringExtra("aprvDocNo");
		aprvDocSeq = intent.getStringExtra("aprvDocSeq");
		aprvDocTpCd = intent.getStringExtra("aprvDocTpCd");
		docTypeName = intent.getStringExtra("aprvDocTpCdNm");
		titleName = intent.getStringExtra("titlNm");
		reqDate = intent.getStringExtra("aprvDocReqDt");
		compDate = intent.getStringExtra("aprvDocCompDt");
		docTypeSep = intent.getStringExtra("aprvDocTpCdSep");
		docTypeNmSep = intent.getStringExtra("aprvDocTpCdNmSep");
		docStatusName = intent.getStringExtra("aprvDocStNm");
		searchFromDate = intent.getStringExtra("searchFromDate");
		searchToDate = intent.getStringExtra("searchToDate");

		// Without a sequence number the detail cannot be requested, so the screen shows an error
		// toast and closes instead of starting the task.
		if (aprvDocSeq == null || aprvDocSeq == null) {
			Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
			SipAprvInventoryActivity.this.finish();
			System.gc();
		} else {
			// The keys are copied into approval before the task is started, so they are already in
			// place whenever the task runs.
			approval.setAprvDocNo(docNo);
			approval.setAprvDocSeq(aprvDocSeq);
			approval.setAprvDocTpCd(aprvDocTpCd);
			new InventoryDetailLoadTask(this).execute();
		}
	}

	@Override
	public void onClick(View v) {
		// Base handling runs first. The tag checks below then choose the action, and views without
		// a tag are ignored.
		super.onClick(v);

		Object object = v.getTag();

		if (object != null) {
			// Every tag set in this class is a String, so this cast holds for each view wired to
			// this listener here.
			String _object = (String) object;

			if (object.equals("BTN_RETURN")) {
				SipAprvInventoryActivity.this.finish();
				System.gc();
			} else if ("APRV_BTN".equalsIgnoreCase(_object)) {
				showApproveDialog(_object); // 显示验收合格框
			} else if ("DEAPRV_BTN".equalsIgnoreCase(_object)) {
				showApproveDialog(_object); // 显示验收拒绝框
			}
			// 点击图片时
			else if ("IMAGE".equalsIgnoreCase(_object)) {
				// Status 0011 is the only status in which the accept and reject buttons exist. In
				// that status the photo acts as an image picker; in every other status it opens
				// the stored image instead.
				if (processStatus.equals("0011")) {
					try {
						if (!PHOTO_DIR.exists()) {
							PHOTO_DIR.mkdirs();
						}
						photoFile = null;
						// Before KITKAT the generic GET_CONTENT picker is used. From KITKAT on,
						// ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE offers only documents that
						// can be opened as a stream, which matches the openInputStream call in
						// onActivityResult. Both paths use the PHOTO_CAMERA request code that
						// onActivityResult checks.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							Intent it = new Intent(Intent.ACTION_GET_CONTENT);
							it.setType("image/*");
							startActivityForResult(Intent.createChooser(it, "选择图片"), Constant.PHOTO_CAMERA);
						} else {
							Intent it = new Intent(Intent.ACTION_OPEN_DOCUMENT);
							it.addCategory(Intent.CATEGORY_OPENABLE);
							it.setType("image/*");
							startActivityForResult(Intent.createChooser(it, "选择图片"), Constant.PHOTO_CAMERA);

						}
					} catch (ActivityNotFoundException e) {
						// No app can handle the picker intent, so the click only logs and leaves
						// everything unchanged.
						Log.e("doPickPhotoFromGallery", e.getMessage());
					}
				} else {
					// Only a stored confirmation image can be viewed; with an empty path the click
					// does nothing.
					if (!confirmFilePath.equals("") && !processStatus.equals("0011")) {
						// The request carries the session id, the URL-encoded stored path, the
						// file name and the upload path key. It is handed to whichever app handles
						// ACTION_VIEW for it.
						String path = "https://m.mobile.example/app.do?m=fetchAttachment2" + "&sessionId="
								+ sessionId + "&cd=" + URLEncoder.encode(confirmFilePath) + "&file=" + confirmFileName
								+ "&pathKey=" + uploadPathKey;
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(path));
						startActivity(intent);
					}
				}

			}
		}
	}

	// 弹出信息框
	final void showApproveDialog(final String _object) {
		// Builds a modal yes/no dialog whose extra view holds the reason input. _object is the tag
		// of the pressed button, and it is passed on to ApprovalSubmitListener so the listener
		// knows whether this is an accept or a reject.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater1.inflate(R.layout.sip_aprv_dialog, (ViewGroup) findViewById(R.id.sip_aprv_dialog_root));
		// 原因
		reasonEditText = (EditText) view.findViewById(R.id.reasonEditText);
		// The reason view starts hidden and is shown for a reject, or for an accept on an HHP
		// document. For example, APRV_BTN with any other docTypeSep leaves only the message and
		// the two buttons.
		view.setVisibility(View.GONE);

		if (_object.equals("DEAPRV_BTN")) {
			view.setVisibility(View.VISIBLE);
		}
		else {
			if (_object.equals("APRV_BTN") && docTypeSep.equals("HHP"))
				view.setVisibility(View.VISIBLE);
		}

		builder.setTitle("信息提示");
		builder.setIcon(R.drawable.icon_dialog_quit);

		// set view
		builder.setView(view);

		// setCancelable(false) stops the back key from dismissing the dialog. It closes only
		// through 是, which submits via ApprovalSubmitListener, or through 否, which
		// InventoryDismissListener handles.
		builder.setMessage("需要保存么?").setCancelable(false).setPositiveButton("是", new ApprovalSubmitListener(this, _object))
				.setNegativeButton("否", new InventoryDismissListener(this));

		// show dialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 功能说明:如果单据状态为待验收状态，点击图片添加图片提交时调用
	 */
	// 处理完信息后的事件
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All four resources are declared before the try, so the finally block can release
		// whichever of them were created before a failure.
		Bitmap source = null;
		Bitmap bitmap = null;
		OutputStream output = null;
		InputStream is = null;

		// 判断处理是否成功
		if (resultCode == RESULT_OK) {

			// Cancelled results and other request codes fall through without changing the photo or
			// the approval.
			if (requestCode == Constant.PHOTO_CAMERA) {
				// 获取到Uri
				Uri uri = null;
				// Rotation is only supported on the exif orientation hint.
				// ie: it is not supported when the takePhoto flow is used
		
				int rotation = 0;
				// A result without a URI falls back to photoFile when one is set, and only that
				// path reads an EXIF rotation. For a picked URI, rotation stays 0 and no rotation
				// is applied.
				if ((data == null || data.getData() == null) && photoFile != null) {
					uri = Uri.fromFile(photoFile);
					rotation = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
				} else if (data != null) {
					uri = data.getData();
				}
				

				// With neither a URI nor a file, nothing is decoded and only a toast is shown.
				if (uri == null) {
					Toast.makeText(getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
				}

				else {
					try {
					is = getContentResolver().openInputStream(uri);
					// 根据uri转换为bitmap
					source = BitmapFactory.decodeStream(is, null, ImageUtils.createDecodeOptions());
					// rotateBitmap replaces source, so the later scaling, thumbnail and recycle
					// all use the rotated image.
					if (rotation > 0) {
						source = ImageUtils.rotateBitmap(rotation, source);
					}
					
					// Ask the media scanner to scan the picked image.
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(uri);
					getApplicationContext().sendBroadcast(intent);
					
					
					// computeScaledSize receives the source size and the Constant photo limits.
					// Index 0 of the result is the width and index 1 the height.
					int[] scaled = ImageUtils.computeScaledSize(source.getWidth(), //
							source.getHeight(), Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
					bitmap = Bitmap.createScaledBitmap(source, scaled[0], scaled[1], true);
					// The name has second precision, so two photos saved within the same second
					// map to the same file, and FileOutputStream overwrites the earlier one.
					String fileName = "Sales_" + DateUtil.format("yyyyMMddHHmmss") + ".jpg";
					File file = new File(PHOTO_DIR, fileName);
					output = new FileOutputStream(file);
					// The stamped result of addTimestamp is what gets compressed into the saved
					// JPEG. The thumbnail below is cut from the unstamped source.
					bitmap = ImageUtils.addTimestamp(bitmap);
					bitmap.compress(CompressFormat.JPEG, Constant.PHOTO_QUALITY, output);
					
						
					// The thumbnail is cut from source at photoWidth by photoHeight, 157 by 130,
					// and shown in the photo row.
					Bitmap thumbnail = ImageUtils.scaleAndCrop(source, photoWidth, photoHeight);
					photoView.setImageBitmap(thumbnail);

					// The path of the re-saved JPEG in PHOTO_DIR is stored on approval, not the
					// picked URI. The log line below prints the picked URI's path.
					String upLoadFileUrl = Uri.fromFile(file).getPath();
					this.approval.setFilePath(upLoadFileUrl);
					Log.d("FILEPATH", uri.getPath());

					} catch (Exception e) {
						// Any failure ends here with a toast, including a decode that returns
						// null, which fails at getWidth. If the failure happens before
						// setFilePath, approval keeps its previous file path.
						Toast.makeText(getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
						Log.e("onActivityResult", String.valueOf(e.getMessage()));
						e.printStackTrace();
					} finally {
						// Runs on success and failure alike: the input stream and output file are
						// closed, and the source and scaled bitmaps are recycled.
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
							}
						}
						if (source != null) {
							source.recycle();
						}
						if (bitmap != null) {
							bitmap.recycle();
						}
						if (output != null) {
							try {
								output.close();
							} catch (IOException e) {
							}
						}
					}
				}
			}

		}

	};

	/**
	 * Shows the opinion row only when processStatus is not 0011 and is either 0009, or 0014 on an
	 * HHP document. For example, 0014 with HHP shows it, while 0014 with another type, or 0011,
	 * hides it. Starting from GONE makes each call recompute visibility from scratch.
	 */
	protected final void refreshOpinionRow() {
		// 初始化验收意见
		this.opinionRow.setVisibility(View.GONE);

		if (!processStatus.equals("0011")) {
			if (processStatus.equals("0009")) {
				this.opinionRow.setVisibility(View.VISIBLE);
			}
			else if (processStatus.equals("0014") && docTypeSep.equals("HHP")) {
				this.opinionRow.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void paintLayout(Object result) {

		// result must be a SipApprovalResult, and its detail list must hold at least one record,
		// because every field below is read from index 0. An empty list throws before anything is
		// drawn.
		SipApprovalResult aprvResult = (SipApprovalResult) result;
		List<SipApprovalResult> detailList = aprvResult.getDetailSipApproval();
		List<SipApprovalResult> goodList = aprvResult.getListSipApprovalGood();

		requesterId = detailList.get(0).getAprvReqId();
		requesterName = detailList.get(0).getAprvReqNm();
		this.singleId = detailList.get(0).getSnglId();
		shopName = detailList.get(0).getShopNm();
		prodCd = detailList.get(0).getProdCd();
		shopAddr = detailList.get(0).getShopAddrTxt();
		approvalStatus = detailList.get(0).getDispOrdAprvSt();
		processStatus = detailList.get(0).getDispOrdProcSt();
		approvalStatusName = detailList.get(0).getDispOrdAprvStNm();
		processStatusName = detailList.get(0).getDispOrdProcStNm();
		shopId = detailList.get(0).getShopId();
		approvalDesc = detailList.get(0).getAprvDesc(); // 验收意见
		// 验证图片路径
		confirmFilePath = detailList.get(0).getCnfmFilePath();

		// 验证图片名称
		confirmFileName = detailList.get(0).getCnfmFileNm();

		Log.d("@@@@@@@@@@@@@@@@@@@@@@@", confirmFileName);

		// Clearing panelLayout first makes each call replace the whole screen rather than append
		// to it.
		panelLayout.removeAllViews();
		
		LinearLayout ll = new LinearLayout(SipAprvInventoryActivity.this);
		ll.setOrientation(LinearLayout.VERTICAL);
		// TableRow
		TableLayout tableLayout = new TableLayout(SipAprvInventoryActivity.this);
		// Centred container for the action buttons; it is added to the page only in status 0011.
		LinearLayout linearLayout = new LinearLayout(SipAprvInventoryActivity.this);
		linearLayout.setGravity(Gravity.CENTER);

		// SIP申请类型
		TableRow tableRow0 = new TableRow(SipAprvInventoryActivity.this);
		// Each info row follows the same pattern: a right-aligned caption with 10 padding on its
		// right, then the value, with 5 padding above and below the row.
		tableRow0.setPadding(0, 5, 0, 5);
		TextView textView0 = new TextView(SipAprvInventoryActivity.this);
		textView0.setPadding(0, 0, 10, 0);
		textView0.setText("SIP申请类型");
		textView0.setGravity(Gravity.RIGHT);
		textView0.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textView1 = new TextView(SipAprvInventoryActivity.this);
		textView1.setText(this.docTypeSep);
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow0.addView(textView0);
		tableRow0.addView(textView1);
		tableLayout.addView(tableRow0);

		// 操作类型
		TableRow tableRow13 = new TableRow(SipAprvInventoryActivity.this);
		tableRow13.setPadding(0, 5, 0, 5);
		TextView textView111 = new TextView(SipAprvInventoryActivity.this);
		textView111.setPadding(0, 0, 10, 0);
		textView111.setText("操作类型");
		textView111.setGravity(Gravity.RIGHT);
		textView111.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textView112 = new TextView(SipAprvInventoryActivity.this);
		textView112.setText(this.docTypeNmSep);
		textView112.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow13.addView(textView111);
		tableRow13.addView(textView112);

		tableLayout.addView(tableRow13);

		// 申请者
		TableRow tableRow01 = new TableRow(SipAprvInventoryActivity.this);
		tableRow01.setPadding(0, 5, 0, 5);
		TextView textView01 = new TextView(SipAprvInventoryActivity.this);
		textView01.setPadding(0, 0, 10, 0);
		textView01.setText("申请者");
		textView01.setGravity(Gravity.RIGHT);
		textView01.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textView11 = new TextView(SipAprvInventoryActivity.this);
		textView11.setText(this.requesterName);
		textView11.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow01.addView(textView01);
		tableRow01.addView(textView11);
		tableLayout.addView(tableRow01);

		// 业务担当
		TableRow tableRow011 = new TableRow(SipAprvInventoryActivity.this);
		tableRow011.setPadding(0, 5, 0, 5);
		TextView textView0111 = new TextView(SipAprvInventoryActivity.this);
		textView0111.setPadding(0, 0, 10, 0);
		textView0111.setText("业务担当");
		textView0111.setGravity(Gravity.RIGHT);
		textView0111.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textView2 = new TextView(SipAprvInventoryActivity.this);
		textView2.setText(this.singleId);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow011.addView(textView0111);
		tableRow011.addView(textView2);
		tableLayout.addView(tableRow011);

		// 题目
		TableRow tableRow2 = new TableRow(SipAprvInventoryActivity.this);
		tableRow2.setPadding(0, 5, 0, 5);
		TextView textView21 = new TextView(SipAprvInventoryActivity.this);
		textView21.setPadding(0, 0, 10, 0);
		textView21.setText("题目");
		textView21.setGravity(Gravity.RIGHT);
		textView21.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textView22 = new TextView(SipAprvInventoryActivity.this);
		textView22.setText(this.titleName);
		textView22.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow2.addView(textView21);
		tableRow2.addView(textView22);
		tableLayout.addView(tableRow2);

		// 商场
		TableRow tableRow3 = new TableRow(SipAprvInventoryActivity.this);
		tableRow3.setPadding(0, 5, 0, 5);
		TextView textView3 = new TextView(SipAprvInventoryActivity.this);
		textView3.setPadding(0, 0, 10, 0);
		textView3.setText("商场");
		textView3.setGravity(Gravity.RIGHT);
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textView31 = new TextView(SipAprvInventoryActivity.this);
		textView31.setText(this.shopName);
		textView31.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow3.addView(textView3);
		tableRow3.addView(textView31);
		tableLayout.addView(tableRow3);

		// 产品
		TableRow tableRow4 = new TableRow(SipAprvInventoryActivity.this);
		tableRow4.setPadding(0, 5, 0, 5);
		TextView textView4 = new TextView(SipAprvInventoryActivity.this);
		textView4.setPadding(0, 0, 10, 0);
		textView4.setText("产品");
		textView4.setGravity(Gravity.RIGHT);
		textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textView41 = new TextView(SipAprvInventoryActivity.this);
		textView41.setText(this.prodCd);
		textView41.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow4.addView(textView4);
		tableRow4.addView(textView41);
		tableLayout.addView(tableRow4);

		// 地址
		TableRow tableRow5 = new TableRow(SipAprvInventoryActivity.this);
		tableRow5.setPadding(0, 5, 0, 5);
		TextView textView5 = new TextView(SipAprvInventoryActivity.this);
		textView5.setPadding(0, 0, 10, 0);
		textView5.setText("地址");
		textView5.setGravity(Gravity.RIGHT);
		textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textView51 = new TextView(SipAprvInventoryActivity.this);
		textView51.setText(this.shopAddr);
		textView51.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow5.addView(textView5);
		tableRow5.addView(textView51);
		tableLayout.addView(tableRow5);

		// 申请状态
		TableRow tableRow6 = new TableRow(SipAprvInventoryActivity.this);
		tableRow6.setPadding(0, 5, 0, 5);
		TextView textView6 = new TextView(SipAprvInventoryActivity.this);
		textView6.setPadding(0, 0, 10, 0);
		textView6.setText("申请状态");
		textView6.setGravity(Gravity.RIGHT);
		textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textView61 = new TextView(SipAprvInventoryActivity.this);
		textView61.setText(this.approvalStatusName);
		textView61.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow6.addView(textView6);
		tableRow6.addView(textView61);
		tableLayout.addView(tableRow6);

		// 处理状态
		TableRow tableRow7 = new TableRow(SipAprvInventoryActivity.this);
		tableRow7.setPadding(0, 5, 0, 5);
		TextView textView7 = new TextView(SipAprvInventoryActivity.this);
		textView7.setPadding(0, 0, 10, 0);
		textView7.setText("处理状态");
		textView7.setGravity(Gravity.RIGHT);
		textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textView71 = new TextView(SipAprvInventoryActivity.this);
		textView71.setText(this.processStatusName);
		textView71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow7.addView(textView7);
		tableRow7.addView(textView71);
		tableLayout.addView(tableRow7);

		// 验收意见
		this.opinionRow = new TableRow(SipAprvInventoryActivity.this);
		// The opinion row is kept in a field, and refreshOpinionRow sets its visibility before the
		// row is added, so the processStatus just read decides whether it shows.
		this.opinionRow.setPadding(0, 5, 0, 5);
		TextView textViewOpinion = new TextView(SipAprvInventoryActivity.this);
		textViewOpinion.setPadding(0, 0, 10, 0);
		textViewOpinion.setText("验收意见");
		textViewOpinion.setGravity(Gravity.RIGHT);
		textViewOpinion.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView textViewOpinion1 = new TextView(SipAprvInventoryActivity.this);
		textViewOpinion1.setText(this.approvalDesc);
		textViewOpinion1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		this.opinionRow.addView(textViewOpinion);
		this.opinionRow.addView(textViewOpinion1);
		this.refreshOpinionRow();
		tableLayout.addView(this.opinionRow);

		// 照片
		if ("HHP".equals(docTypeSep)) {
			// The null-safe check above builds this row only for HHP documents, and creating
			// photoView here is what makes the photo click flow possible. Other document types
			// never get a photoView.
			TableRow tableRow10 = new TableRow(SipAprvInventoryActivity.this);
			tableRow10.setPadding(0, 5, 0, 5);
			TextView textView10 = new TextView(SipAprvInventoryActivity.this);
			textView10.setPadding(0, 0, 10, 0);
			textView10.setText("照片");
			textView10.setGravity(Gravity.RIGHT);
			textView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			LinearLayout layout = new LinearLayout(SipAprvInventoryActivity.this);
			this.photoView = new ImageView(SipAprvInventoryActivity.this);

			layout.addView(this.photoView);

			// With a stored image outside status 0011, the photo shows a download picture that
			// opens the stored image. Otherwise it shows the default shop picture, which in status
			// 0011 is the picker target.
			if (!confirmFilePath.equals("") && !processStatus.equals("0011")) {
				photoView.setImageResource(R.drawable.image_download);
			}

			else {
				photoView.setImageResource(R.drawable.shop_default);
			}
			photoView.setBackgroundResource(R.drawable.bg_shopphoto);
			photoView.setTag("IMAGE");
			photoView.setScaleType(ScaleType.CENTER_INSIDE);
			photoView.setOnClickListener(this);


			tableRow10.addView(textView10);
			tableRow10.addView(layout);
			

			tableLayout.addView(tableRow10);

		}

		// 硬件明细
		TableRow tableRow8 = new TableRow(SipAprvInventoryActivity.this);
		tableRow8.setPadding(0, 5, 0, 5);
		TextView textView8 = new TextView(SipAprvInventoryActivity.this);
		textView8.setPadding(0, 0, 10, 0);
		textView8.setText("硬件明细");
		textView8.setGravity(Gravity.RIGHT);
		textView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow8.addView(textView8);
		tableLayout.addView(tableRow8);

		// The info table sits in a horizontal scroller, so long values scroll sideways instead of
		// widening the page.
		HorizontalScrollView scrollView0 = new HorizontalScrollView(SipAprvInventoryActivity.this);
		scrollView0.setVerticalScrollBarEnabled(true);
		scrollView0.setHorizontalScrollBarEnabled(false);

		scrollView0.addView(tableLayout);
		ll.addView(scrollView0);

		// 货物
		Table table = new Table(true);
		// Goods table with three centred columns of equal width, each header pairing a caption
		// with a key. Its rows come from goodList.
		table.setTextSize(defaultTextSize);

		int columnWidth = (int) this.getResources().getDimension(R.dimen.dailyreport_column_model);
		int spaceWidth = (int) this.getResources().getDimension(R.dimen.text_size_24);

		table.addHeader(new HeaderItem("终端硬件类别", "mkodGoodGpNm", false, null, columnWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("终端硬件名称", "mkodGoodNm", false, null, columnWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("数量", "ordQty", false, null, columnWidth, Gravity.CENTER));

		View tableView = TableViews.buildPagedReportTable(SipAprvInventoryActivity.this, table, goodList,
				true, 0, 0);
		ll.addView(tableView);

		// 货物列表为空时显示
		if (aprvResult.getListSipApprovalGood().size() == 0) {
			// An empty goods list still produces the table, followed by this no-records notice.
			TextView nullText = new TextView(this);
			nullText.setPadding(0, 30, 0, 0);
			nullText.setText("暂时没有记录...");
			nullText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			nullText.setTextColor(Color.BLACK);
			ll.addView(nullText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// The accept and reject buttons are built only in status 0011, with a spacer of
		// text_size_24 width between them. Their tags lead onClick to showApproveDialog.
		if (processStatus.equals("0011")) {

			// 验收合格、验收拒绝
			LinearLayout linearLayout2 = new LinearLayout(SipAprvInventoryActivity.this);
			linearLayout2.setOrientation(LinearLayout.HORIZONTAL);

			Button aprvButton = new Button(SipAprvInventoryActivity.this);
			aprvButton.setTag("APRV_BTN");
			aprvButton.setText("　验收合格　");
			aprvButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			aprvButton.setTextColor(btnColor);
			aprvButton.setBackgroundResource(R.drawable.n_btn);
			aprvButton.setOnClickListener(this);

			Button deaprvButton = new Button(SipAprvInventoryActivity.this);
			deaprvButton.setTag("DEAPRV_BTN");
			deaprvButton.setText("　验收拒绝　");
			deaprvButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			deaprvButton.setTextColor(btnColor);
			deaprvButton.setBackgroundResource(R.drawable.n_btn);
			deaprvButton.setOnClickListener(this);

			linearLayout2.addView(aprvButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			TextView spaceText = new TextView(SipAprvInventoryActivity.this);
			spaceText.setText("　　　　　　");
			spaceText.setWidth(spaceWidth);
			linearLayout2.addView(spaceText);
			linearLayout2.addView(deaprvButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			linearLayout.addView(linearLayout2);

			ll.addView(linearLayout);

		}

		// Everything is wrapped in one vertical ScrollView, which is the only child added back to
		// the cleared panelLayout.
		ScrollView scrollView = new ScrollView(SipAprvInventoryActivity.this);
		scrollView.setVerticalScrollBarEnabled(true);
		scrollView.setHorizontalScrollBarEnabled(false);

		scrollView.addView(ll);
		panelLayout.addView(scrollView);

	}
}
