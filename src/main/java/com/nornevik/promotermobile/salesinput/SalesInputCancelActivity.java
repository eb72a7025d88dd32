/*
 * Runs a three-tab screen for entering a sale, listing stored sales for batch upload, and
 * cancelling a sale by serial number. buildSaleInputView and buildCancelView inflate the two forms
 * and keep their widgets in fields. Listener classes built with this activity, and
 * onActivityResult, later read and write those fields, so the build methods must run before any
 * click or result uses them. Scanner and camera activities are started with a request code, and
 * onActivityResult dispatches on it: an IMEI refills a form, an invoice QR code fills and locks
 * the invoice fields, and a photo is resized, stamped and saved. refreshSaleList rebuilds the
 * batch tab from SalesInputManager each time it is called.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.crm.RequestUrlBuilder;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Most widget and state fields are package-private, so the listener classes constructed with this
 * activity (such as SaleSubmitClickListener and PriceTextWatcher) can read and change them
 * directly.
 */
public class SalesInputCancelActivity extends TabActivity {

	/**
	 * Evaluated once when the class loads; both the camera capture file and the resized copy made
	 * in onActivityResult are written under this DCIM/Camera folder on external storage.
	 */
	private static final File cameraDir = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set before the base onCreate runs, so it is already in place during that
		// call.
		super.setMenuId("INPT0001");
		super.onCreate(savedInstanceState);
		// A camera result can arrive after the activity has been recreated, and that result may
		// carry no intent. Restoring the capture path saved in onSaveInstanceState lets
		// onActivityResult still find the photo.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			this.photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		// legendWidth is the fixed width given to both form containers and to the customer confirm
		// dialog; onConfigurationChanged reads it again from resources.
		this.legendWidth = (int) getResources().getDimension(
				R.dimen.default_legend_width);
		
		this.paddingTop = (int) getResources().getDimension(
				R.dimen.n_detail_input_padding_top3);
		
		// URL
		this.authUrl = "/auth/PG_WAP_A02_2/wap5?shop_id="
				+ UserSessionStore.getInstance(this).getUserInfo().getShopId();
		// Both paths carry the current shop id. buildUrl(1) signs authUrl, and buildUrl(3) appends
		// activityUrl to the portal host.
		this.activityUrl = "/crm/wap/activity_2?shop_id="
				+ UserSessionStore.getInstance(this).getUserInfo().getShopId();
		// payType is compared with "HHP" in buildSaleInputView by calling equals on it, so it must
		// not be null when the form is built.
		this.payType = UserSessionStore.getInstance(this).getUserInfo()
				.getPayType();

		// Calendar.MONTH is zero-based, the same convention DatePickerDialog expects, so these
		// three values can seed the invoice date picker unchanged.
		this.currentYear = Calendar.getInstance().get(Calendar.YEAR);
		this.currentMonth = Calendar.getInstance().get(Calendar.MONTH);
		this.currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		// An empty serial number fails the length test in both build methods, so the first call
		// always inflates the full form rather than only setting IMEI text.
		this.buildSaleInputView("");
		this.buildCancelView("");

		new SecurityCodeTask(this).execute();
		webLayout = new LinearLayout(this);
		loadWebPage(this.buildUrl(1));

		// The batch tab starts empty and is filled by refreshSaleList, which runs when that tab is
		// clicked or the configuration changes.
		this.batchLayout = new LinearLayout(this);

		// Tab order here matches the tags handled in onClick: tabs are tagged from "TAB_0", so the batch tab is "TAB_1".
		addTab("销售录入", this.saleInputLayout);
		addTab("批量上报", this.batchLayout);
		addTab("销售取消", this.cancelLayout);

		paintLayout(null);

	}

	/**
	 * Only the camera capture path needs saving; it is what onActivityResult falls back on when
	 * the camera returns no intent.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.photoFile != null) {
			outState.putString("photoFile", this.photoFile.getAbsolutePath());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The legend width depends on resources that can differ per configuration, so it is read
		// again and the batch table is rebuilt with the new column dimensions.
		this.legendWidth = (int) getResources().getDimension(
				R.dimen.default_legend_width);
		this.refreshSaleList();

	}

	/**
	 * onClick
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The clicked view's id is used as the request code, so onActivityResult can tell which
		// form a scan result belongs to.
		if (R.id.inputImeiScanner == v.getId()
				|| R.id.cancelImeiScanner == v.getId()) {
			Intent intent = new Intent(
					"com.nornevik.promotermobile.SCAN");
			intent.setPackage("com.nornevik.promotermobile");
			startActivityForResult(
					intent, v.getId());
		} else if (R.id.inputqrScanner == v.getId()) {
			Intent intent = new Intent(
					"com.nornevik.promotermobile.SCANQR");
			intent.setPackage("com.nornevik.promotermobile");
			startActivityForResult(
					intent, v.getId());
		} else {
			// Model search needs text in the model field; with text present, it queries models for
			// that text within the product currently selected in productSpinner.
			if (v.getId() == R.id.digitCodeSearch) {
				if (this.digitCodeEdit.getText().toString().trim().length() == 0) {
					Toast.makeText(this, "请输入产品型号", Toast.LENGTH_LONG).show();
				} else {

					LayoutInflater inflater = (LayoutInflater) this
							.getSystemService(LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(
							R.layout.sales_input_digitcode_dialog,
							(ViewGroup) findViewById(R.id.sales_input_digitcode_layout));

					ListView modelList = (ListView) layout
							.findViewById(R.id.listViewSaleModel);
					SalesInputManager dao = new SalesInputManager(this);
					this.digitCodeEdit.getText().toString().trim();
					MasterData md = (MasterData) this.productSpinner
							.getSelectedItem();
					// productSpinner must have a selection here, because its code id narrows the
					// search.
					List models = dao.searchModels(this.digitCodeEdit.getText().toString().trim(),
									md.getCodeId());
					if (models.size() == 0) {
						Toast.makeText(this, "未查到型号信息", Toast.LENGTH_LONG).show();
					} else {
						// The dialog shows the matches as a single-choice list; nothing appears
						// when the search returns no rows.
						modelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						modelList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, models));

						AlertDialog productCodeDialog = new AlertDialog.Builder(this)
								.setTitle("请选择型号")
								.setView(layout)
								.setNegativeButton("取消",
										new CancelDialogListener2(this)).create();

						productCodeDialog.show();
						// The click listener is attached after the dialog exists, so
						// ModelItemClickListener can receive both the match list and the dialog
						// instance.
						modelList
								.setOnItemClickListener(new ModelItemClickListener(this,
										models, productCodeDialog));
					}
				}
			}
			// Views without a tag, such as the scanner icons handled above, stop here; tagged
			// views are dispatched by tag text.
			if (v.getTag() != null) {
				// The invoice date field is tagged INVOICEDATE; showDialog leads to
				// onCreateDialog, which builds the date picker seeded with today's date.
				if ("INVOICEDATE".equals(v.getTag())) {
					this.showDialog(DATE_DIALOG_ID);
				} else {
					String tag = v.getTag().toString();
					if (tag.startsWith("dataInfo_")) {
						// Everything after the first underscore is kept as the '@'-separated sale
						// record, for example "dataInfo_A@B" gives "A@B"; showEditDialog later
						// splits this same string.
						this.selectedInfo = tag.substring(tag.indexOf('_') + 1);
						final String[] array = this.selectedInfo.split("@");

						// A single option is offered, so CustomerViewClickListener receives
						// position 0 whenever an item is chosen.
						final CharSequence[] items = { "修改销售信息" };

						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setTitle(super.navTxt);
						builder.setItems(items, new CustomerViewClickListener(this));
						AlertDialog alert = builder.create();

						alert.show();
					} else {
						// Selecting the batch tab reloads stored sales from SalesInputManager, so
						// the list reflects saves made on the input tab.
						if (v.getTag().toString().equals("TAB_1")) {
							this.refreshSaleList();
						}
						// The "TAB_3" tag reloads the signed page from buildUrl(1), which gets a
						// fresh random value on each call.
						if (v.getTag().toString().equals("TAB_3")) {
							loadWebPage(this.buildUrl(1));
						}

						// The photo thumbnail is tagged IMAGE_SALE. setItems reports the chosen
						// position, so the third option, viewing the photo, is listed only after
						// imagePath holds a saved file.
						if (tag.startsWith("IMAGE_")) {
							List<CharSequence> items = new ArrayList<CharSequence>();
							items.add("相机拍摄");
							items.add("手机相册");
							if (StringUtils.orDefault(
									this.imagePath,
									"").length() > 0) {
								items.add("查看图片");
							}

							AlertDialog.Builder builder = new AlertDialog.Builder(
									this);
							builder.setTitle("选择图片");
							builder.setItems(
									(CharSequence[]) items
											.toArray(new CharSequence[0]),
									new PhotoOptionClickListener(this));
							AlertDialog alert = builder.create();
							alert.show();

						}

					}
				}

			}
		}

	}

	
	/**
	 * 开启照相机
	 */
	protected final void openCamera() {
		try {
			// mkdirs creates any missing parent folders; if it fails, the camera app is still
			// asked to write into the folder.
			if (!cameraDir.exists()) {
				cameraDir.mkdirs();
			}
			// The name has one-second resolution, so two captures within the same second get the
			// same file name.
			String fileName = "Sale_" + DateUtil.formatNow("yyyyMMddHHmmss")
					+ ".jpg";
			this.photoFile = new File(cameraDir, fileName);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes straight to photoFile and may return a null
			// intent; onActivityResult handles that case by reading photoFile.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			// Camera and gallery share Constant.PHOTO_CAMERA as the request code, so one branch of
			// onActivityResult processes both.
			startActivityForResult(intent, Constant.PHOTO_CAMERA);
		} catch (ActivityNotFoundException e) {
			Log.e("item2", "Result = " + e.getMessage());
		}
	}

	/**
	 * 图像资源库
	 */
	protected final void openGallery() {
		try {
			if (!cameraDir.exists()) {
				cameraDir.mkdirs();
			}

			// Clearing photoFile means a gallery result is read only from the returned URI and
			// never mistaken for an earlier camera capture with EXIF rotation.
			this.photoFile = null;

			Intent intent;
			// Below API level 19 ACTION_GET_CONTENT is used; from 19 on, ACTION_OPEN_DOCUMENT with
			// CATEGORY_OPENABLE lets the picker return documents that can be opened as streams.
			if (Build.VERSION.SDK_INT < 19) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "选择图片"),
						Constant.PHOTO_CAMERA);
			} else {
				intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "选择图片"),
						Constant.PHOTO_CAMERA);
			}

		} catch (ActivityNotFoundException e) {
			Log.e("doPickPhotoFromGallery", e.getMessage());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Cancelled or failed results are ignored entirely, so the forms keep their current
		// contents.
		if (resultCode == RESULT_OK) {
			if (requestCode == R.id.cancelImeiScanner) {
				// buildCancelView only sets the IMEI text when the scan is 1 to 15 characters
				// after trimming; any other value rebuilds the cancel form from scratch.
				this.buildCancelView(intent.getStringExtra("SCAN_RESULT"));
			} else if (requestCode == R.id.inputImeiScanner) {
				// The same 15-character rule applies to the input form, and a rebuild there
				// replaces every widget field with fresh views.
				this.buildSaleInputView(intent.getStringExtra("SCAN_RESULT"));
			} else if (requestCode == R.id.inputqrScanner) {
				String code = intent.getStringExtra("SCAN_RESULT");

				// Only a non-blank scan result reaches the QR handling; a null or blank result
				// changes nothing.
				if (code != null && code.trim().length() > 0) {
					if ("".equals(code)) {
						this.qrStatusView.setText("未 扫描二维码");
						this.scannedQr = "";
						this.invoiceTypeSpinner.setEnabled(true);
						this.invoiceCodeEdit.setEnabled(true);

						this.invoiceNoEdit.setEnabled(true);

						this.invoicePriceEdit.setEnabled(true);

						this.invoiceDateEdit.setEnabled(true);

						this.invoiceChkCodeEdit.setEnabled(true);
					} else {
						// scannedQr keeps the raw QR text, and buildSaleInputView skips
						// re-enabling the invoice fields while it is non-empty.
						this.scannedQr = code;
						this.qrStatusView.setText("二维码扫描 完");
						// CTV的二维码处理
						String tempTag = ((MasterData) this.productSpinner
								.getSelectedItem()).getCodeId();
						// indexOf returns the position of the code inside the list string, and the
						// leading "@" puts the first code at position 1. So "> 0" means the code
						// occurs in the list: "CTV" gives 1, "REF" gives 13, and an empty code
						// gives 0, which fails.
						if ("@CTV,DVD,HTS,REF,WM,VC,AC".indexOf(tempTag) > 0) {
							// The QR text must hold at least seven comma-separated fields, or only
							// a toast is shown and the invoice fields stay as they were.
							String temp[] = code.split(",");
							if (!code.contains(",")
									|| temp == null
									|| temp.length < 7) {
								Toast.makeText(this,
										"二维码扫描错误，请扫描正规发票的二维码",
										Toast.LENGTH_LONG).show();
							} else {
								String[] array = this.scannedQr.split(",");
								if ("@CTV,DVD,HTS,REF,WM,VC,AC".indexOf(
										((MasterData) this.productSpinner
												.getSelectedItem()).getCodeId()) > 0) {

									// Field positions used from the QR text: 1 invoice type, 2
									// invoice code, 3 invoice number, 4 amount, 5 date, 6 check
									// code; field 0 is not read.
									this.invoiceCodeEdit.setText(array[2]);
									this.invoiceNoEdit.setText(array[3]);
									this.invoicePriceEdit.setText(array[4]);
									// The date field is expected as eight digits in year, month,
									// day order and is rewritten with dashes; shorter values leave
									// the date text unchanged.
									if (array[5] != null && array[5].length() >= 8) {
										String date = array[5].substring(0, 4)
												+ "-" + array[5].substring(4, 6)
												+ "-" + array[5].substring(6, 8);
										this.invoiceDateEdit.setText(date);

									}
									// A blank check code leaves that field editable for manual
									// entry; a present one is filled in and locked.
									String checkCode = array[6];
									if (checkCode == null || "".equals(checkCode)) {
										this.invoiceChkCodeEdit.setText("");
										this.invoiceChkCodeEdit.setEnabled(true);

									} else {
										this.invoiceChkCodeEdit
												.setText(checkCode);

										this.invoiceChkCodeEdit
												.setEnabled(false);

									}
									// invoiceType
									if ("10".equals(array[1])) {
										this.invoiceTypeSpinner.setSelection(2);
									} else if ("04".equals(array[1])) {
										this.invoiceTypeSpinner.setSelection(1);
									} else {
										this.invoiceTypeSpinner.setSelection(0);
									}
									// Positions 2, 1 and 0 follow the fallback invoice type order
									// 01, 04, 10, so with that list "10" selects 10, "04" selects
									// 04 and anything else selects 01. All filled invoice fields
									// and the tax amount are then locked against editing.
									this.invoiceTypeSpinner.setEnabled(false);
									this.invoiceCodeEdit.setEnabled(false);

									this.invoiceNoEdit.setEnabled(false);

									this.invoicePriceEdit.setEnabled(false);

									this.invoiceDateEdit.setEnabled(false);
									this.taxAmountEdit.setEnabled(false);

									// The tax rate goes back to the first entry, which in the
									// fallback list is 0%.
									this.taxRateSpinner.setSelection(0);
									// The tax amount is the invoice amount rounded to a whole
									// number, for example an amount of 1234.56 gives "1235".
									this.taxValue = StringUtils.parseAmount(
											this.invoicePriceEdit.getText()
													.toString().trim());
									this.taxAmountValue = Integer
											.toString((new Double(Math
													.round(this.taxValue)))
													.intValue());
									this.taxAmountEdit
											.setText(this.taxAmountValue);

									// A successful invoice QR scan switches the stored sale type
									// code from its default "0002" to "0001".
									this.saleTypeCode = "0001";

								}

							}
						}
					}

				}
			} else if (requestCode == Constant.PHOTO_CAMERA) {
				// 处理拍摄照片
				Uri fileUri = null;
				// Rotation is only read from EXIF for camera captures, where the file path is
				// known; gallery images are decoded without rotation.
				int rotate = 0;
				if (intent == null) {
					if (this.photoFile != null) {
						fileUri = Uri.fromFile(this.photoFile);
						rotate = ImageUtils.readExifRotation(this.photoFile
								.getAbsolutePath());
					}
				} else {
					fileUri = intent.getData();
				}

				// This happens when the camera returned no intent and no capture path was saved or
				// restored.
				if (fileUri == null) {
					Toast.makeText(getApplicationContext(),
							"照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
				} else {
					Bitmap source = null;
					Bitmap resize = null;
					OutputStream os = null;
					InputStream is = null;
					try {

						is = getContentResolver().openInputStream(fileUri);
						source = BitmapFactory.decodeStream(
								is,
								null, ImageUtils.createDecodeOptions());

						// Rotating first means both the saved copy and the thumbnail show the
						// corrected orientation.
						if (rotate > 0) {
							source = ImageUtils.rotateBitmap(rotate, source);
						}

						// The media scanner is told about the original URI, so a camera capture
						// shows up in the device gallery.
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(fileUri);
						getApplicationContext()
								.sendBroadcast(mediaScanIntent);

						// 开始resize
						int sourceWidth = source.getWidth();
						int sourceHeight = source.getHeight();
						int maxW = this.maxWidth;
						int maxH = this.maxHeight;

						int[] sizes = new int[2];
						// Only the longer side is capped, and it is capped at maxWidth in both
						// orientations. Scaling happens only when the longer side exceeds maxWidth.
						// Example: 4000x3000 becomes 1376x1032, and 3000x4000 becomes 1032x1376.
						// Images whose longer side is within 1376 keep their size.
						if (sourceWidth > maxW || sourceHeight > maxW) {
							if (sourceWidth > sourceHeight) {
								sizes[0] = maxW;
								sizes[1] = (int) (1.0d
										* sourceHeight / sourceWidth * maxW);
							} else {
								sizes[0] = (int) (1.0d
										* sourceWidth / sourceHeight * maxW);
								sizes[1] = maxW;
							}
						} else {
							sizes[0] = sourceWidth;
							sizes[1] = sourceHeight;
						}

						// With the sizes computed above, an image within the cap is copied at its
						// own size, so a new bitmap is still produced and later stamped.
						resize = Bitmap.createScaledBitmap(source, sizes[0],
								sizes[1], true);

						// The stored copy uses the "Sales_" prefix, while the raw capture uses
						// "Sale_", so both files stay side by side in cameraDir.
						String fileName = "Sales_"
								+ DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";

						File file = new File(cameraDir, fileName);
						os = new FileOutputStream(file);

						// The timestamp is drawn only on the resized copy that is written to disk;
						// the thumbnail below is cut from the unstamped source.
						resize = ImageUtils.addTimestamp(resize);

						resize.compress(Bitmap.CompressFormat.JPEG,
								this.jpegQuality, os);
						// The thumbnail is scaled and cropped to thumbWidth by thumbHeight, 157 by
						// 130.
						Bitmap thumb = ImageUtils.scaleAndCrop(source,
								this.thumbWidth, this.thumbHeight);
						this.photoView.setImageBitmap(thumb);

						// imagePath points at the resized, stamped copy, not the original capture,
						// and is what enables the view option in the photo menu.
						this.imagePath = Uri.fromFile(file).getPath();
						Log.d("FILEPATH", fileUri.getPath());
					} catch (Exception e) {
						Log.e("onActivityResult", String.valueOf(e.getMessage()));
						e.printStackTrace();
					} finally {
						// Both bitmaps are recycled and both streams closed on every path, including
						// when decoding or writing fails. A failure only logs and leaves photoView
						// and imagePath as they were.
						if (source != null) {
							source.recycle();
						}
						if (resize != null) {
							resize.recycle();
						}
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {

							}
						}
						if (os != null) {
							try {
								os.close();
							} catch (IOException e) {

							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the edit dialog for the sale chosen in the batch list. It relies on selectedInfo
	 * having at least seven '@'-separated fields: 0 serial number, 1 product code, 2 price, 4
	 * quantity, 5 model code, 6 device name.
	 */
	public final void showEditDialog() {
		LayoutInflater inflater = (LayoutInflater) SalesInputCancelActivity.this
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.sales_edit_dialog,
				(ViewGroup) findViewById(R.id.sales_edit_layout_root));

		final EditText serialNoDialogProduct = (EditText) layout
				.findViewById(R.id.serialNoDialogProduct);

		final EditText editPrice = (EditText) layout
				.findViewById(R.id.editPrice);
		final EditText editSerialNo = (EditText) layout
				.findViewById(R.id.editSerialNo);
		final EditText qty = (EditText) layout.findViewById(R.id.eidtQty);
		final EditText digitCode = (EditText) layout.findViewById(R.id.digitCode);

		TableLayout qtyLayout = (TableLayout) layout
				.findViewById(R.id.tableSaleQty);
		TableLayout digitLayout = (TableLayout) layout
				.findViewById(R.id.tableDigit);

		TableLayout imeiLayout = (TableLayout) layout
				.findViewById(R.id.IMEItableLayout);
		// Products in quantityProductCodes are entered by quantity and model code, so those rows
		// show and the IMEI row hides; other products show only the IMEI row. The "> 0" test works
		// as described for the QR handling.
		if (this.quantityProductCodes.indexOf(this.selectedInfo.split("@")[1]) > 0) {
			qtyLayout.setVisibility(View.VISIBLE);
			digitLayout.setVisibility(View.VISIBLE);
			imeiLayout.setVisibility(View.GONE);
		} else {
			qtyLayout.setVisibility(View.GONE);
			digitLayout.setVisibility(View.GONE);
			imeiLayout.setVisibility(View.VISIBLE);
		}

		// The product and serial fields show values without a cursor, signalling they are there to
		// be read.
		serialNoDialogProduct.setCursorVisible(false);
		editSerialNo.setCursorVisible(false);
		final String[] array = this.selectedInfo.split("@");

		serialNoDialogProduct.setText(array[1].toString());
		editSerialNo.setText(array[0]);
		editPrice.setText(array[2]);
		qty.setText(array[4]);
		digitCode.setText(array[5]);
		String deviceName = array[6];
		// The device name is kept in checkInfo, where the save and delete listeners can reach it
		// after the dialog closes.
		this.checkInfo = deviceName;

		AlertDialog.Builder builder = new AlertDialog.Builder(
				SalesInputCancelActivity.this);
		builder.setTitle(super.navTxt);
		builder.setView(layout);
		// The save listener receives the edited fields directly, and the dialog is kept in
		// editDialog, so listeners can reach it after it is shown.
		builder.setPositiveButton("保存", new SaleSendClickListener(this, editPrice,
				serialNoDialogProduct, qty, editSerialNo));

		builder.setNegativeButton("删除", new SaleDeleteClickListener(this));
		this.editDialog = builder.create();
		this.editDialog.show();

	}

	/**
	 * Shows a customer lookup dialog with phone, hidden email and ID card fields. Each field is
	 * registered in editFieldMap under its tag, so the search listener can read it; message is
	 * passed through unchanged to CrmSearchClickListener.
	 */
	public final void showCustomerConfirm(final String message) {
		LinearLayout inerLayout = new LinearLayout(this);
		// The content is as wide as the sale form, and its bottom margin and padding separate the
		// title from the fields.
		LinearLayout.LayoutParams inerlayoutParams = new LinearLayout.LayoutParams(
				this.legendWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		inerlayoutParams.setMargins(0, 0, 0, 10);
		inerLayout.setLayoutParams(inerlayoutParams);

		inerLayout.setPadding(0, 10, 0, 10);
		inerLayout.setGravity(Gravity.CENTER);
		inerLayout.setOrientation(LinearLayout.VERTICAL);
		inerLayout.setBackgroundColor(Color.WHITE);

		LinearLayout dialogTitleLayout = new LinearLayout(this);
		dialogTitleLayout.setPadding(0, 5, 0, 5);
		dialogTitleLayout.setGravity(Gravity.CENTER);

		TextView aboutTitle = new TextView(this);
		aboutTitle.setText(this.dialogTitle);
		aboutTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, navigatorTextSize);

		dialogTitleLayout.addView(aboutTitle);

		TableLayout tLayout = new TableLayout(this);
		tLayout.setPadding(10, 10, 10, 10);
		tLayout.setColumnStretchable(1, true);

		// The phone field is numeric and limited to 11 characters by createFieldRow.
		TableRow telePhoneLayout = createFieldRow("手机号：",
				"TAG_PHONE", true, true);
		tLayout.addView(telePhoneLayout);

		TableRow emailLayout = createFieldRow("Email：", "TAG_EMAIL", true,
				false);
		tLayout.addView(emailLayout);
		// The email row is built and registered in editFieldMap but hidden, so its EditText exists
		// while the user never sees it.
		emailLayout.setVisibility(View.GONE);

		TableRow idcardLayout = createFieldRow("身份证号：",
				"TAG_CARDS_HS", true, false);
		tLayout.addView(idcardLayout);

		inerLayout.addView(dialogTitleLayout);
		inerLayout.addView(tLayout);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("顾客信息确认");
		builder.setView(inerLayout);
		builder.setNegativeButton("继续销售录入", new ForceDismissClickListener(this));
		builder.setPositiveButton("查询顾客信息", new CrmSearchClickListener(this, message));

		// customerDialog keeps the dialog, so the listeners can reach it after it is shown.
		customerDialog = builder.create();
		customerDialog.show();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// The date picker starts from the date captured in onCreate; dateSetListener receives the
		// chosen date.
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this,
					AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, dateSetListener,
					currentYear, currentMonth, currentDay);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	/**
	 * Sets the gap between the entered tax amount and sale price, rounded to whole units, into
	 * differentialPriceEdit, and returns it. The gap decides which reasons differentReasonSpinner
	 * offers and whether the reason inputs can be used.
	 */
	public final int updateDifferentialReason() {
		Double tempTax;
		String taxAmount = this.taxAmountEdit.getText().toString().trim(); // 实际录入的税额
		String salePrice = this.priceEdit.getText().toString().trim();// 实际销售价
		// Blank fields count as zero; text that is not a number makes parseDouble throw.
		if (taxAmount.trim().length() == 0) {
			taxAmount = "0";
		}
		if (salePrice.trim().length() == 0) {
			salePrice = "0";
		}
		// The absolute value makes the order irrelevant, for example a tax amount of 1000 and a
		// price of 1200.4 give 200.4.
		tempTax = Math.abs(Double.parseDouble(taxAmount)
				- Double.parseDouble(salePrice));// 计算差额

		// Math.round then gives 200; any gap under 0.5 rounds to 0 and is treated as no
		// difference.
		this.differentialAmount = (new Double(Math.round(tempTax))).intValue();

		LocalDataRepository local = new LocalDataRepository(this);

		String diffCode[] = { new String("01"), new String("02"),
				new String("03"), new String("04") };
		List<MasterData> diffList = local.listMasterCodes(
				"DIFF_REASON", diffCode);

		MasterData md;

		// With no difference a blank "01" entry is appended to the loaded list, and both the
		// reason spinner and the reason text are disabled.
		if (this.differentialAmount.intValue() == 0) {
			this.differentialPriceEdit.setText("0");
			md = new MasterData();
			md.setCodeId("01");
			md.setCodeCHN(" ");
			diffList.add(md);
			this.differentReasonSpinner.setEnabled(false);
			this.reasonEdit.setEnabled(false);
		} else {
			this.differentialPriceEdit.setText(this.differentialAmount
					.toString());
			// With a difference the loaded list is discarded and replaced by the fixed reasons 02
			// to 09, and both reason inputs become editable.
			diffList.clear();
			md = new MasterData();
			md.setCodeId("02");
			md.setCodeCHN("门店/商场活动");
			diffList.add(md);
			md = new MasterData();
			md.setCodeId("03");
			md.setCodeCHN("渠道承担");
			diffList.add(md);
			md = new MasterData();
			md.setCodeId("04");
			md.setCodeCHN("团购");
			diffList.add(md);
			md = new MasterData();
			md.setCodeId("05");
			md.setCodeCHN("样机");
			diffList.add(md);
			md = new MasterData();
			md.setCodeId("06");
			md.setCodeCHN("卡/劵/积分");
			diffList.add(md);
			md = new MasterData();
			md.setCodeId("07");
			md.setCodeCHN("滞销机");
			diffList.add(md);
			md = new MasterData();
			md.setCodeId("08");
			md.setCodeCHN("税率");
			diffList.add(md);
			md = new MasterData();
			md.setCodeId("09");
			md.setCodeCHN("其他");
			diffList.add(md);
			this.differentReasonSpinner.setEnabled(true);
			this.reasonEdit.setEnabled(true);
		}
		ArrayAdapter<MasterData> itemDiffReason = new ArrayAdapter<MasterData>(
				this, android.R.layout.simple_spinner_item, diffList);
		itemDiffReason
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.differentReasonSpinner.setAdapter(itemDiffReason);

		// differentialAmount keeps this value for the listeners that read it after this call.
		return this.differentialAmount;
	}
	
	
	/**
	 * Builds a right-aligned label and a single-line input in one table row. The input gets the
	 * tag and is stored in editFieldMap under it, so a later row with the same tag replaces the
	 * earlier entry.
	 */
	private TableRow createFieldRow(String title, String tag, boolean editable, boolean numberOnly){
		TableRow fieldRow = new TableRow(this);
		fieldRow.setGravity(Gravity.CENTER_VERTICAL);
		fieldRow.setPadding(0, 10, 0, 5);
		
		TextView fieldView = new TextView(this);
		fieldView.setText(title);
		fieldView.setGravity(Gravity.RIGHT);
		fieldView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
		
		EditText editText = new EditText(this);
		editText.setSingleLine();
		// Numeric fields accept only digits and at most 11 characters, which is the limit the
		// phone row uses.
		if(numberOnly){
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(11);
			editText.setFilters(FilterArray); 
		}
		editText.setSingleLine();
		editText.setTag(tag);
		
		fieldRow.addView(fieldView);
		fieldRow.addView(editText);
		
		this.editFieldMap.put(tag, editText);
		return fieldRow;
	}
	
	private void loadWebPage(String url){
		// Any earlier WebView is removed before the new one is added, so webLayout holds only one
		// page at a time.
		this.webLayout.removeAllViews();
		WebView webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new CancelWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		// LOAD_NO_CACHE makes every load go to the network even though app cache and DOM storage
		// are on.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(url);
		this.webLayout.addView(webView);
	}

	/**
	 * Maps a tab number to a page address: 1 gives a signed page for the current user, 2 the
	 * policy guide and 3 the activity page; any other number gives an empty string.
	 */
	public final String buildUrl(int tab) {
		String url = "";
		int rand = 0;
		switch (tab) {
		case 1: {
			// The random value ranges from 0 to 899999 and is handed to the signer with the user
			// id, so each call to buildUrl(1) builds a different URL.
			rand = (int) (900000 * Math.random());
			url = RequestUrlBuilder.buildSignedUrl("wap",
					"https://promoter-portal.example", this.authUrl,
					rand,
					UserSessionStore.getInstance(this).getUserInfo()
							.getUserId());
			break;
		}
		case 2:
			url = "https://promoter-portal.example" + this.policyGuidePath;
			break;
		case 3:
			url = "https://promoter-portal.example" + this.activityUrl;
			break;
		default:
			break;
		}
		return url;
	}

	public final void refreshSaleList() {
		// The batch tab is rebuilt from scratch each time, so repeated calls never stack tables.
		this.batchLayout.removeAllViews();
		SalesInputManager manager = new SalesInputManager(
				this.getApplicationContext());
		List<SaleInputCancelInfo> sales = manager.loadAllSales();

		int columnNoWidth = (int) getResources().getDimension(
				R.dimen.salesinput_column_no);
		int columnProductWidth = (int) getResources()
				.getDimension(
						R.dimen.salesinput_column_product);
		int columnSerialNoWidth = (int) getResources()
				.getDimension(
						R.dimen.salesinput_column_serial);
		int columnPriceWidth = (int) getResources()
				.getDimension(
						R.dimen.salesinput_column_price);
		int columnMemoWidth = (int) getResources()
				.getDimension(
						R.dimen.salesinput_column_memo);

		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		table.addHeader(new HeaderItem("NO.", "rowNo", false,
				null, columnNoWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("产品", "productId", false,
				null, columnProductWidth,
				Gravity.CENTER));

		// The model and serial columns use "dataInfo", the same prefix onClick checks for tags
		// starting with "dataInfo_" before opening the edit dialog.
		table.addHeader(new HeaderItem("型号", "digitalCode", true,
				"dataInfo", columnSerialNoWidth, Gravity.CENTER));

		table.addHeader(new HeaderItem("IMEI/ESN/SN", "serialNo",
				true, "dataInfo", columnSerialNoWidth,
				Gravity.CENTER));

		table.addHeader(new HeaderItem("数量", "saleQty", false,
				null, columnProductWidth, Gravity.CENTER));
		HeaderItem priceItem = new HeaderItem("价格", "price", false,
				null, columnPriceWidth, Gravity.RIGHT);
		priceItem.setSingleLine(false);
		table.addHeader(priceItem);

		// Price and memo cells may wrap onto several lines.
		HeaderItem fieldItem = new HeaderItem("备注", "returnCode", false,
				null, columnMemoWidth, Gravity.CENTER_VERTICAL);
		fieldItem.setSingleLine(false);
		table.addHeader(fieldItem);

		// 提交按钮
		Button submitButton = new Button(this);
		submitButton.setText("　批量上报　");
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				defaultTitleSize);
		submitButton.setTextColor(btnColor);
		submitButton.setBackgroundResource(R.drawable.n_btn);
		submitButton.setGravity(android.view.Gravity.CENTER);
		submitButton.setOnClickListener(new BatchUploadClickListener(this));

		// 提交按钮布局
		LinearLayout submitLayout = new LinearLayout(this);
		submitLayout.setPadding(0, this.paddingTop, 0, this.paddingTop);
		submitLayout.setGravity(android.view.Gravity.CENTER);
		submitLayout.addView(submitButton);

		ViewGroup contentView = TableViews.buildTable(this, table, sales);
		LinearLayout batchContainer = new LinearLayout(this);
		batchContainer.setOrientation(LinearLayout.VERTICAL);
		batchContainer.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		batchContainer.addView(contentView);
		// The upload button appears only when stored sales exist; otherwise a blue notice replaces
		// it under the empty table.
		if (sales.size() > 0) {
			batchContainer.addView(submitLayout);
		} else {
			TextView resultText = new TextView(this);
			resultText.setText("没有等待上传的销售数据");
			resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					defaultTitleSize);
			resultText.setTextColor(Color.BLUE);
			resultText.setPadding(0, 20, 0, 0);
			batchContainer.addView(resultText);
		}

		// The whole list sits in a vertical scroll view, so long lists and the button below them
		// stay reachable.
		ScrollView sv = new ScrollView(this);
		sv.setVerticalScrollBarEnabled(true);
		sv.setHorizontalScrollBarEnabled(false);
		sv.addView(batchContainer);

		batchLayout.addView(sv);
	}

	// 录入销售界面
	private void buildSaleInputView(String serialNo) {

		// A valid scan of 1 to 15 characters only fills the IMEI field of the existing form; any
		// other value, including the empty string from onCreate, builds the whole form again.
		if (this.imeiEdit != null && serialNo != null
				&& serialNo.trim().length() > 0
				&& serialNo.trim().length() <= 15) {
			this.imeiEdit.setText(serialNo);
		} else {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			View layout = inflater.inflate(R.layout.sales_input_detail,
					(ViewGroup) findViewById(R.id.input_sales_layout_root),
					false);
			this.productSpinner = (Spinner) layout
					.findViewById(R.id.serialNoDialogProductAB);

			Spinner saleType = (Spinner) layout
					.findViewById(R.id.saleTypeSpinner);
			Spinner sampleTypeSpinner = (Spinner) layout
					.findViewById(R.id.saleSampleTypeSpinner);
			Spinner saleDetailType = (Spinner) layout
					.findViewById(R.id.saleDetailTypeSpinner);

			this.saleTypeCeSpinner = (Spinner) layout
					.findViewById(R.id.saleTypeCESpinner);

			EditText imeiText = (EditText) layout
					.findViewById(R.id.serialNoDialogIMEI);

			this.priceEdit = (EditText) layout.findViewById(R.id.inputprice);

			ImageView imeiScanner = (ImageView) layout
					.findViewById(R.id.inputImeiScanner);
			ImageView qrScanner = (ImageView) layout
					.findViewById(R.id.inputqrScanner);
			this.qrStatusView = (TextView) layout
					.findViewById(R.id.serialNoDialogQR);
			this.invoiceTypeSpinner = (Spinner) layout
					.findViewById(R.id.invoiceType);
			this.invoiceCodeEdit = (EditText) layout
					.findViewById(R.id.invoiceCode);

			this.invoiceNoEdit = (EditText) layout
					.findViewById(R.id.invoiceNo);

			this.invoicePriceEdit = (EditText) layout
					.findViewById(R.id.invoicePrice);

			this.invoiceDateEdit = (EditText) layout
					.findViewById(R.id.invoiceDate);
			// The INVOICEDATE tag routes clicks on the date field to the date picker in onClick,
			// and the field starts with today's date.
			this.invoiceDateEdit.setTag("INVOICEDATE");
			this.invoiceDateEdit.setOnClickListener(this);
			this.invoiceDateEdit.setText(DateUtil.format(DateUtil.formatDate(
					"yyyy-MM-dd", Calendar.getInstance().getTime())));
			// Without focus the field cannot be typed into, so the date changes only through the
			// picker.
			this.invoiceDateEdit.setFocusable(false);
			this.invoiceDateEdit.setCursorVisible(false);

			this.invoiceChkCodeEdit = (EditText) layout
					.findViewById(R.id.invoiceChkCode);

			this.taxRateSpinner = (Spinner) layout
					.findViewById(R.id.taxRate);
			this.taxAmountEdit = (EditText) layout
					.findViewById(R.id.taxAmount);
			this.differentialPriceEdit = (EditText) layout
					.findViewById(R.id.differentialPrice);

			this.differentReasonSpinner = (Spinner) layout
					.findViewById(R.id.differentReason);
			this.reasonEdit = (EditText) layout.findViewById(R.id.reason);

			imeiScanner.setOnClickListener(this);
			qrScanner.setOnClickListener(this);
			// The invoice fields are enabled only when no QR code is held. After a rebuild with a
			// scanned code this block is skipped, and the fresh fields are not filled from the
			// code.
			if (this.scannedQr == null || "".equals(this.scannedQr)) {
				this.scannedQr = "";
				this.qrStatusView.setText("未 扫描二维码");
				this.invoiceTypeSpinner.setEnabled(true);
				this.invoiceCodeEdit.setEnabled(true);
				this.invoiceNoEdit.setEnabled(true);
				this.invoicePriceEdit.setEnabled(true);
				this.invoiceDateEdit.setEnabled(true);
				this.invoiceChkCodeEdit.setEnabled(true);
			}
			this.imeiEdit = imeiText;
			this.photoView = (ImageView) layout
					.findViewById(R.id.shopImage);
			this.photoView.setTag("IMAGE_SALE");
			this.photoView.setOnClickListener(this);
			this.saveButton = (Button) layout.findViewById(R.id.savebutton);
			this.tempButton = (Button) layout.findViewById(R.id.tempbutton);

			this.insertProgress = (ProgressBar) layout
					.findViewById(R.id.insertProgressBar);
			TableRow qtyTableRow = (TableRow) layout
					.findViewById(R.id.qtytableRow);
			TableRow imeiTableRow = (TableRow) layout
					.findViewById(R.id.imeiTableRow);
			TableRow digitTableRow = (TableRow) layout
					.findViewById(R.id.digitTableRow);

			TableRow saleTypeTableRow = (TableRow) layout
					.findViewById(R.id.saleTypeTableRow);

			TableRow sampleTypeTableRow = (TableRow) layout
					.findViewById(R.id.saleSampleTypeTableRow);
			TableRow saleDetailTypeTableRow = (TableRow) layout
					.findViewById(R.id.saleDetailTypeTableRow);

			TableRow ceTableRow = (TableRow) layout
					.findViewById(R.id.saleTypeCETableRow);

			TableRow photoTableRow = (TableRow) layout
					.findViewById(R.id.photoTableRow);
			TableRow qrTableRow = (TableRow) layout
					.findViewById(R.id.qrTableRow);
			TableRow invoiceTypeTableRow = (TableRow) layout
					.findViewById(R.id.invoiceTypeTableRow);
			TableRow invoiceCodeTableRow = (TableRow) layout
					.findViewById(R.id.invoiceCodeTableRow);
			TableRow invoiceNoTableRow = (TableRow) layout
					.findViewById(R.id.invoiceNoTableRow);
			TableRow invoicePriceTableRow = (TableRow) layout
					.findViewById(R.id.invoicePriceTableRow);
			TableRow invoiceDateTableRow = (TableRow) layout
					.findViewById(R.id.invoiceDateTableRow);
			TableRow invoiceChkCodeTableRow = (TableRow) layout
					.findViewById(R.id.invoiceChkCodeTableRow);
			TableRow taxRateTableRow = (TableRow) layout
					.findViewById(R.id.taxRateTableRow);
			TableRow taxAmountTableRow = (TableRow) layout
					.findViewById(R.id.taxAmountTableRow);
			TableRow differentialPriceTableRow = (TableRow) layout
					.findViewById(R.id.differentialPriceTableRow);
			TableRow differentReasonTableRow = (TableRow) layout
					.findViewById(R.id.differentReasonTableRow);
			TableRow reasonTableRow = (TableRow) layout
					.findViewById(R.id.reasonTableRow);

			this.qtyEdit = (EditText) layout.findViewById(R.id.inputqty);

			this.digitCodeEdit = (EditText) layout.findViewById(R.id.digitCode);
			this.digitSearchButton = (ImageView) layout
					.findViewById(R.id.digitCodeSearch);
			this.digitSearchButton.setOnClickListener(this);

			LocalDataRepository local = new LocalDataRepository(this);

			// The input form lists the user's products; the cancel form uses
			// getUserProductsWithCtv instead.
			List<MasterData> products = new SalesInputManager(
					getApplicationContext()).getUserProducts();

			ArrayAdapter<MasterData> productSpinnerAdapter = new ArrayAdapter<MasterData>(
					this, android.R.layout.simple_spinner_item, products);
			productSpinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.productSpinner.setAdapter(productSpinnerAdapter);
			final Spinner saleDetailTypeTemp = saleDetailType;

			// The listener receives every optional row of the form together with the repository
			// and the detail spinner.
			this.productSpinner.setOnItemSelectedListener(new SalesTypeSelectedListener(this,
					imeiTableRow, local, saleDetailTypeTemp, qtyTableRow,
					digitTableRow, saleTypeTableRow, qrTableRow,
					invoiceTypeTableRow, invoiceCodeTableRow, invoiceNoTableRow,
					invoiceChkCodeTableRow, invoicePriceTableRow,
					invoiceDateTableRow, taxRateTableRow, taxAmountTableRow,
					differentialPriceTableRow, differentReasonTableRow,
					reasonTableRow, sampleTypeTableRow, saleDetailTypeTableRow,
					ceTableRow, photoTableRow));

			List<MasterData> itemSaleType = local
					.listMasterCodes("PROD_SALE_TP", null);
			MasterData md = new MasterData();
			// When local master data has no sale types, three fixed entries are used, and the
			// selection below picks the third, code "0003".
			if (itemSaleType.size() == 0) {
				md.setCodeId("0001");
				md.setCodeCHN("合约机");
				itemSaleType.add(md);
				md = new MasterData();
				md.setCodeId("0002");
				md.setCodeCHN("佣金");
				itemSaleType.add(md);
				md = new MasterData();
				md.setCodeId("0003");
				md.setCodeCHN("裸机");
				itemSaleType.add(md);

			}
			ArrayAdapter<MasterData> listItemSaleType = new ArrayAdapter<MasterData>(
					this, android.R.layout.simple_spinner_item, itemSaleType);

			listItemSaleType
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			saleType.setAdapter(listItemSaleType);
			saleType.setSelection(2, true);
			saleType.setOnItemSelectedListener(new SaleCodeSelectedListener(this,
					saleType));

			// The same two-code array is passed to the SALE_TP, INVOICE_TYPE and TAX_RATE lookups.
			String NOPRICE[] = { new String("0002"), new String("0004") };

			List<MasterData> item = local.listMasterCodes("SALE_TP",
					NOPRICE);

			if (item.size() == 0) {

				md = new MasterData();
				md.setCodeId("0001");
				md.setCodeCHN("正常销售");
				item.add(md);

				md = new MasterData();
				md.setCodeId("0003");
				md.setCodeCHN("样机销售");
				item.add(md);

			}
			MasterData productTemp = (MasterData) this.productSpinner
					.getSelectedItem();
			// With no selected product the code is empty, and the "@CTV" test below then fails
			// because indexOf of an empty string is 0.
			String tempTag = productTemp == null ? "" : productTemp.getCodeId();
			// For the HHP pay type with a CTV product, the sale type list is cut down to normal
			// sale only.
			if (this.payType.equals("HHP")
					&& "@CTV".indexOf(tempTag) > 0) {
				item.clear();
				md = new MasterData();
				md.setCodeId("0001");
				md.setCodeCHN("正常销售");
				item.add(md);
			}

			Log.d("%%%%%%%%%itemCESaleType", "" + item.size());
			if (item.size() > 1) {
				Log.d("%%%%%%%%%itemCESaleType", "" + item.get(1).getCodeCHN());
			}
			// item never ends up empty: an empty lookup gets two fallback entries, and the HHP
			// branch leaves one, so get(0) always has an element.
			Log.d("%%%%%%%%%itemCESaleType", "" + item.get(0).getCodeCHN());
			ArrayAdapter<MasterData> itemCESaleType = new ArrayAdapter<MasterData>(
					this, android.R.layout.simple_spinner_item, item);

			itemCESaleType
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.saleTypeCeSpinner.setAdapter(itemCESaleType);
			this.saleTypeCeSpinner
					.setOnItemSelectedListener(new PayTypeSelectedListener(this,
							imeiTableRow, sampleTypeTableRow,
							saleDetailTypeTableRow));

			// The four-code array serves both the sample type lookup and the difference reason
			// lookup further down.
			String sampleType[] = { new String("0002"), new String("0004"),
					new String("0005"), new String("0006") };
			List<MasterData> sampleTypeMasterData = local
					.listMasterCodes("SMPL_AGNG_PRC_TP", sampleType);
			if (sampleTypeMasterData.size() == 0) {
				md = new MasterData();
				md.setCodeId("0001");
				md.setCodeCHN("三星资产样机");
				sampleTypeMasterData.add(md);
				md = new MasterData();
				md.setCodeId("0003");
				md.setCodeCHN("代理商折扣样机");
				sampleTypeMasterData.add(md);
			}
			ArrayAdapter<MasterData> itemSampleType = new ArrayAdapter<MasterData>(
					this, android.R.layout.simple_spinner_item,
					sampleTypeMasterData);
			itemSampleType
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sampleTypeSpinner.setAdapter(itemSampleType);
			sampleTypeSpinner
					.setOnItemSelectedListener(new ModelSelectedListener2(this,
							sampleTypeSpinner));

			List<MasterData> invoiceTypeMasterData = local
					.listMasterCodes("INVOICE_TYPE", NOPRICE);
			if (invoiceTypeMasterData.size() == 0) {
				md = new MasterData();
				md.setCodeId("01");
				md.setCodeCHN("增值税专用发票");
				invoiceTypeMasterData.add(md);
				md = new MasterData();
				md.setCodeId("04");
				md.setCodeCHN("增值税普通发票");
				invoiceTypeMasterData.add(md);
				md = new MasterData();
				md.setCodeId("10");
				md.setCodeCHN("增值税电子普通发票");
				invoiceTypeMasterData.add(md);

				md = new MasterData();
				md.setCodeId("20");
				md.setCodeCHN("其他(苏宁小票/代理商机打销售凭证/手机订单截图 等)");
				invoiceTypeMasterData.add(md);

			}
			ArrayAdapter<MasterData> itemInvoiceType = new ArrayAdapter<MasterData>(
					this, android.R.layout.simple_spinner_item,
					invoiceTypeMasterData);
			// Invoice type labels can be long, so the dropdown uses a multi-line row layout.
			itemInvoiceType
					.setDropDownViewResource(com.nornevik.promotermobile.R.layout.multiline_spinner_dropdown_item);

			this.invoiceTypeSpinner.setAdapter(itemInvoiceType);
			this.invoiceTypeSpinner
					.setOnItemSelectedListener(new ResetPriceListener(this));

			List<MasterData> taxRateMasterData = local
					.listMasterCodes("TAX_RATE", NOPRICE);
			if (taxRateMasterData.size() == 0) {
				md = new MasterData();
				md.setCodeId("01");
				md.setCodeCHN("0%");
				taxRateMasterData.add(md);
				md = new MasterData();
				md.setCodeId("02");
				md.setCodeCHN("6%");
				taxRateMasterData.add(md);

				md = new MasterData();
				md.setCodeId("03");
				md.setCodeCHN("9%");
				taxRateMasterData.add(md);

				md = new MasterData();
				md.setCodeId("04");
				md.setCodeCHN("13%");
				taxRateMasterData.add(md);

			}
			ArrayAdapter<MasterData> itemTaxRate = new ArrayAdapter<MasterData>(
					this, android.R.layout.simple_spinner_item,
					taxRateMasterData);
			itemTaxRate
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			this.taxRateSpinner.setAdapter(itemTaxRate);
			// The tax rate starts at the first entry, the same position the QR handling selects.
			this.taxRateSpinner.setSelection(0);

			this.taxRateSpinner
					.setOnItemSelectedListener(new PriceCalcSelectedListener(this));
			// Watchers on the invoice amount, tax amount and sale price let the derived amounts
			// update as the user types; the tax rate spinner gets its own selection listener.
			this.invoicePriceEdit
					.addTextChangedListener(new PriceTextWatcher(this));
			// 税额输入
			this.taxAmountEdit.addTextChangedListener(new TotalRecalcWatcher(this));
			this.priceEdit.addTextChangedListener(new TotalRecalcWatcherAlt(this));
			List<MasterData> differentReasonData = local
					.listMasterCodes("DIFF_REASON", sampleType);
			// Until updateDifferentialReason runs, the reason list may be a single blank "01"
			// entry.
			if (differentReasonData.size() == 0) {
				md = new MasterData();
				md.setCodeId("01");
				md.setCodeCHN(" ");
				differentReasonData.add(md);

			}
			ArrayAdapter<MasterData> itemDifferentReason = new ArrayAdapter<MasterData>(
					this, android.R.layout.simple_spinner_item,
					differentReasonData);
			itemDifferentReason
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			this.differentReasonSpinner.setAdapter(itemDifferentReason);
			this.differentReasonSpinner.setSelection(0, true);
			this.differentReasonSpinner
					.setOnItemSelectedListener(new ClearDetailReasonOnSelectListener(this));

			// Both buttons get the same spinners and IMEI field, differing only in listener class.
			this.saveButton.setOnClickListener(new SaleSubmitClickListener(
					this, saleType, sampleTypeSpinner,
					saleDetailType, imeiText));
			this.tempButton.setOnClickListener(new SaleSubmitClickListenerAlt(
					this, saleType, sampleTypeSpinner,
					saleDetailType, imeiText));

			// The container object is kept across rebuilds because it was registered as the first
			// tab in onCreate; only its children are replaced.
			if (this.saleInputLayout == null) {
				this.saleInputLayout = new LinearLayout(this);
			} else {
				this.saleInputLayout.removeAllViews();
			}
			this.saleInputLayout.setPadding(0, this.paddingTop, 0, 0);
			LinearLayout innerLayout = new LinearLayout(this);
			innerLayout.setPadding(15, 0, 15, 15);
			innerLayout.addView(layout);
			this.saleInputLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			this.saleInputLayout.addView(innerLayout, this.legendWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

	}

	// 销售取消
	private void buildCancelView(String serialNo) {
		// Same rule as the input form: a 1 to 15 character scan only fills the cancel IMEI field,
		// and anything else rebuilds the cancel form.
		if (this.cancelImeiEdit != null && serialNo != null
				&& serialNo.trim().length() > 0
				&& serialNo.trim().length() <= 15) {
			this.cancelImeiEdit.setText(serialNo);
		} else {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			View cancelLayout = inflater
					.inflate(
							R.layout.sales_cancel_detail,
							(ViewGroup) findViewById(R.id.cancel_sales_layout_root));
			Spinner cancelProduct = (Spinner) cancelLayout
					.findViewById(R.id.serialNoDialogProductAB);
			EditText cancelImei = (EditText) cancelLayout
					.findViewById(R.id.serialNoDialogIMEI);

			ImageView cancelImeiScanner = (ImageView) cancelLayout
					.findViewById(R.id.cancelImeiScanner);

			this.cancelImeiEdit = cancelImei;
			cancelImeiScanner.setOnClickListener(this);

			this.deleteButton = (Button) cancelLayout
					.findViewById(R.id.deletebutton);

			LocalDataRepository local = new LocalDataRepository(
					this);
			List<MasterData> products = new SalesInputManager(
					getApplicationContext()).getUserProductsWithCtv();

			ArrayAdapter<MasterData> productSpinnerAdapter = new ArrayAdapter<MasterData>(
					this, android.R.layout.simple_spinner_item, products);
			productSpinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cancelProduct.setAdapter(productSpinnerAdapter);
			cancelProduct
					.setOnItemSelectedListener(new ClearTextOnSelectListener(this,
							cancelImei));
			// The delete button's listener receives the product spinner and the IMEI field to look
			// up the serial number.
			this.deleteButton.setOnClickListener(new SerialLookupClickListener(this,
					cancelProduct, cancelImei));

			// The cancel container is reused for the same reason as the input container, since it
			// was registered as the third tab.
			if (this.cancelLayout == null) {
				this.cancelLayout = new LinearLayout(this);
			} else {
				this.cancelLayout.removeAllViews();
			}
			this.cancelLayout.setPadding(0, this.paddingTop, 0, 0);
			LinearLayout innerLayout = new LinearLayout(this);
			innerLayout.setPadding(15, 0, 15, 15);

			// With no products the cancel form is not shown at all; only a notice appears.
			if (products.size() == 0) {
				TextView resultText = new TextView(this);
				resultText.setText("没有可以进行删除的产品");
				resultText.setTextColor(Color.BLUE);
				resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						nDefaultTextSize);
				resultText.setPadding(10, 20, 0, 0);

				innerLayout.addView(resultText);
			} else {
				innerLayout.addView(cancelLayout);
			}

			this.cancelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			this.cancelLayout.addView(innerLayout, this.legendWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	private AlertDialog editDialog = null;
	private AlertDialog detailDialog = null;
	private AlertDialog customerDialog = null;
	final int tabSales=1;
	final int tabBatch=2;
	final int tabCancel=3;

	Spinner differentReasonSpinner;
	Spinner saleTypeCeSpinner;

	Spinner productSpinner;
	EditText imeiEdit;
	private ImageView digitSearchButton;
	// 型号录入
	EditText digitCodeEdit;
	EditText priceEdit;

	/**
	 * Product codes entered by quantity and model code instead of IMEI; the leading "@" keeps the
	 * first code at position 1 so indexOf tests can use "> 0".
	 */
	String quantityProductCodes = "@CTV,REF,WM,DVD,HTS,VC,AC";
	// 销售取消
	private EditText cancelImeiEdit;
	private Button deleteButton;
	String dialogTitle;

	TextView qrStatusView;

	/**
	 * Empty means no invoice QR code is held; a non-empty value keeps the invoice fields locked
	 * through form rebuilds.
	 */
	String scannedQr = ""; // 扫描二维码结果
	String placeholder = "";
	Field reflectedField = null;

	String checkInfo;
	ImageView photoView;
	private File photoFile;
	private LinearLayout saleInputLayout;
	private LinearLayout cancelLayout;
	private LinearLayout webLayout;

	private LinearLayout batchLayout;

	/**
	 * The '@'-separated record of the sale chosen in the batch list, set in onClick and split in
	 * showEditDialog.
	 */
	String selectedInfo;
	String pendingValue;
	String pendingCode;
	String securityCode;
	/**
	 * Whole-number tax amount text derived from the invoice amount after a QR scan.
	 */
	String taxAmountValue = "";
	Double taxValue;
	private String extraText = "";

	/**
	 * The last rounded difference from updateDifferentialReason.
	 */
	Integer differentialAmount = 0;
	private List<MasterData> masterDataList = null;
	/**
	 * Starts as "0002" and becomes "0001" after a successful invoice QR scan.
	 */
	String saleTypeCode = "0002";

	Button saveButton;
	Button tempButton;

	ProgressBar insertProgress;
	EditText qtyEdit;
	// 购买发票相关
	Spinner invoiceTypeSpinner;
	EditText invoiceCodeEdit;
	EditText invoiceNoEdit;

	EditText invoicePriceEdit;
	EditText invoiceDateEdit;
	EditText invoiceChkCodeEdit;
	// 实际税
	Spinner taxRateSpinner;
	EditText taxAmountEdit;
	EditText differentialPriceEdit;
	EditText reasonEdit;

	/**
	 * Inputs created by createFieldRow, keyed by their tag, for example "TAG_PHONE".
	 */
	HashMap<String, EditText> editFieldMap = new HashMap<String, EditText>();

	String payType;

	int legendWidth = 0;
	int paddingTop = 0;
	String imagePath = null;
	/**
	 * Thumbnail size, in pixels, for the photo shown on the form.
	 */
	private int thumbWidth = 157;

	private int thumbHeight = 130;
	/**
	 * In onActivityResult the longer side of the saved photo is capped at maxWidth.
	 */
	private int maxWidth = 1376;
	private int maxHeight = 768;

	/**
	 * JPEG quality 100, the highest setting, for the stored resized photo.
	 */
	private int jpegQuality = 100;
	String authUrl = null;
	String policyGuidePath = "/crm/wap/policyGuide_2";
	String activityUrl = null;

	/**
	 * Id passed to showDialog for the invoice date picker and matched in onCreateDialog.
	 */
	private static final int DATE_DIALOG_ID = 0;
	int currentYear;
	int currentMonth;
	int currentDay;

	/**
	 * These listeners are created during construction, so they already hold this activity when
	 * onCreate starts.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new SaleDatePickerListener(this);
	public View.OnClickListener saveClickListener = new OpenWebLink2Listener(this);
	public View.OnClickListener deleteClickListener = new OpenWebLink3Listener(this);

	
}
