/*
 * Provides a screen for recording the results of one education execution, looked up by the number
 * typed into execNoEdit. The user loads the record through background tasks, picks a target type
 * (COMP, CHNL or any other value), edits the participant rows, attaches photos to file rows, and
 * saves after validation and a confirmation dialog. onCreate builds the info panel once, and
 * onClick dispatches every button by its view tag. refreshList rebuilds the detail list, file
 * list, result text and save button from the shared fields educationList, fileList, targetType,
 * detlTpList, shopList, chnlList and contentBuffer. setupMasterData must fill targetTpList (and,
 * once a type is chosen, the detail lists) before refreshList runs.
 */
package com.nornevik.promotermobile.hr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.hr.entity.EducationData;
import com.nornevik.promotermobile.hr.entity.EducationFileData;
import com.nornevik.promotermobile.hr.entity.EducationResult;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EducationActivity extends TabActivity {
	/**
	 * Read by showEducationInfo for the header fields and by validateAndSave, which takes the
	 * execution number from the first row of its education list.
	 */
	EducationResult educationResult;
	/**
	 * Rows shown in the detail list; replaced by the adapter's remaining rows after a delete and
	 * by the adapter's current rows before saving. refreshList reads element 0, so it must hold at
	 * least one row.
	 */
	List<EducationData> educationList; 
	/**
	 * Attachment rows; onActivityResult writes the picked photo into the element at fileRow, so
	 * this must be the adapter's current list when a pick returns.
	 */
	List<EducationFileData> fileList;
	
	LoadEducationListTask loadListTask;
	LoadStockTask loadStockTask;	
	SaveEducationTask saveTask;
	LoadEducationDetailTask loadDetailTask;
	
	int retryCount = 0;
	int pageIndex = 0;
	
	Map<String, String> extraParams = new HashMap<String, String>();

	EditText execNoEdit;
	private EditText rstlEdit;
	TextView contentView;
	
	Spinner targTpSpinner;
	private TextView guidTitleView;

	private ImageView delBtn;	

	/**
	 * Folder where each resized, time-stamped photo is written; onClick creates it before opening
	 * the picker if it does not exist.
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Cleared before each pick; onActivityResult uses it only when the result intent carries no
	 * data URI.
	 */
	private File photoFile;
	
	/**
	 * Size of the thumbnail kept in imageCache and shown in the view dialog, as opposed to the
	 * full saved photo.
	 */
	int thumbWidth = 500, thumbHeight = 500;
	
	private ImageView execSearchBtn = null;
	ImageView addBtn = null;
	
	private Button studSearchBtn = null;
	private Button execResetBtn = null;
	private Button saveBtn = null;
	String searchKey = "";
	String targetType = ""; // 대상구분 COMP:사업장, CHNL:채널, ETC:기타
	/**
	 * Index of the file row whose button was last tapped, parsed from the tag suffix: a tag of
	 * "ADDIMG_3" gives 3.
	 */
	private int fileRow = 0;
	private List<MasterData> targetTpList = null;
	private List<MasterData> detlTpList = null;
	private List<MasterData> shopList = null;
	private List<MasterData> chnlList = null;
	
	private EducationAdapter chnlAdapter;
	private EducationListAdapter compAdapter;
	private EtcEducationListAdapter etcAdapter;
	private EducationFileAdapter fileAdapter;
	
	/**
	 * refreshList calls toString on this, so it must be set before the first refreshList call.
	 */
	StringBuffer contentBuffer = null;
	/**
	 * Thumbnails keyed by "EDUVIEW_" plus the saved file path; entries are removed when their file
	 * rows are deleted.
	 */
	Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
	/**
	 * Replaced each time a view dialog opens, so it always refers to the most recently opened
	 * dialog's image.
	 */
	ImageView viewImage = null;
	
	int screenWidth = 0;
	int screenHeight = 0;

	// UI
	ScrollView detailScroll = null;
	LinearLayout tempLayout = null;
	LinearLayout buttonLayout = null;
	View infoView = null;
	HorizontalScrollView headerScroll = null;

	final Handler handler = new EducationImageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set before super.onCreate, so it is already assigned while the base
		// class's onCreate runs.
		super.setMenuId("HRMG0050");
		super.onCreate(savedInstanceState);
		
		// 화면 폭, 높이 정보를 구한다.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;

		final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against the parent only for layout parameters and not attached here; it is
		// added to panelLayout at the end of onCreate.
		infoView = inflater.inflate(R.layout.education_info, (ViewGroup)findViewById(R.id.education_info_layout), false);
		execNoEdit = ((EditText)infoView.findViewById(R.id.eduExecNo));
		execSearchBtn = (ImageView)infoView.findViewById(R.id.eduExecNoSearch);
		execSearchBtn.setOnClickListener(this);
		
		execSearchBtn.setEnabled(true);
		execSearchBtn.setTag("EDU_EXEC_SEARCH");
		
		studSearchBtn = (Button)infoView.findViewById(R.id.eduStudSearch);
		studSearchBtn.setOnClickListener(this);
		studSearchBtn.setTag("EDU_STUD_SEARCH");
		
		execResetBtn = (Button)infoView.findViewById(R.id.eduExecReset);
		execResetBtn.setOnClickListener(this);
		execResetBtn.setTag("EDU_EXEC_RESET");
		
		guidTitleView = (TextView)infoView.findViewById(R.id.guidTitl);
		targTpSpinner = (Spinner)infoView.findViewById(R.id.eduTargTp);
		
		// The detail scroll area gets half the screen height minus 50 px, e.g. a 1920 px screen
		// gives 910 px.
		int listHeight = (this.screenHeight / 2) - 50;
		
		detailScroll = (ScrollView)infoView.findViewById(R.id.detlLayout);
		detailScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));
		
		tempLayout = (LinearLayout) infoView.findViewById(R.id.tmpLayout);
		detailScroll.setOnTouchListener(new EducationTouchListener(this));
		
		this.panelLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		this.panelLayout.addView(infoView);
	}

	@Override
	public void onClick(View view) {
		// Every action is chosen by the view's tag prefix; file-row tags end with "_" and the row
		// index, so one listener serves every row.
		super.onClick(view);
		String tag = null;
		
		if(view.getTag() != null) {
			tag = (String)view.getTag();
			
			if(tag.startsWith("ADDIMG_")) {
				fileRow = StringUtils.toInt(tag.substring(tag.lastIndexOf("_")+1));
				// The adapter's current list is captured here so that onActivityResult writes into
				// the rows the user is looking at.
				fileList = (List<EducationFileData>) fileAdapter.getFiles();
				try { 
					
					if(!cameraDir.exists()) {
						cameraDir.mkdirs();
					} 
					
					photoFile = null;
					
					// Below API 19 the picker uses ACTION_GET_CONTENT; from 19 on it uses
					// ACTION_OPEN_DOCUMENT limited to openable documents. Both go through a
					// chooser and return under Constant.PHOTO_CAMERA, which is the only request
					// code onActivityResult handles.
					if(android.os.Build.VERSION.SDK_INT < 19) {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				        intent.setType("image/*");
				        startActivityForResult(Intent.createChooser(intent, "选择图片"), Constant.PHOTO_CAMERA);    
						
					} else {
						Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						startActivityForResult(Intent.createChooser(intent, "选择图片"), Constant.PHOTO_CAMERA);    
					}
					
				} catch (ActivityNotFoundException e) {
				    // If no app can handle the intent, the error is only logged and the row stays
				    // unchanged.
				    Log.e("doPickPhotoFromGallery", e.getMessage());
				}				
			} else if(tag.startsWith("VIEW_")) {
				fileRow = StringUtils.toInt(tag.substring(tag.lastIndexOf("_") + 1));
				
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.education_img_dialog);
				dialog.setTitle("Image View");
				
	            viewImage = (ImageView)dialog.findViewById(R.id.eduImage);
	            
	            List<EducationFileData> fileList = (List<EducationFileData>) fileAdapter.getFiles();
	            String rowStatus = fileList.get(fileRow).getROW_STS();
	            
	            String filePath = fileList.get(fileRow).getFILE_PATH();
	            
	    		// A row with an empty path opens no dialog at all.
	    		if(filePath.length() > 0) {
	    			// A new row ("N") has no stored file to reload, so its thumbnail comes from
	    			// imageCache under "EDUVIEW_" plus the file path. Other rows load in a background
	    			// thread. When their path is not a local file, it is turned into a URL first.
	    			if("N".equals(rowStatus)) {
		            	viewImage.setImageBitmap(imageCache.get("EDUVIEW_" + filePath));
	    			} else {
	    				if(filePath.length() > 0 && !new File(filePath).exists()) {
	    					filePath = organizeImageUrl(filePath);
	    				}    				
	    				
	    				// If the path cannot be turned into a URL, no load thread starts and the
	    				// dialog opens without an image.
	    				if(filePath != null && !"".equals(filePath)) {
         		            ImageLoadThread r = new ImageLoadThread(this, filePath);
        		            r.start();
	    				} 
	    			}	    			
	            	dialog.show();
	    		}
			} else if(tag.startsWith("EDU_EXEC_SEARCH")) { 
				// The target type is cleared so that the record loaded next starts with no type
				// selected.
				targetType = "";	
				
				if(StringUtils.defaultIfNull(execNoEdit.getText().toString(), "").length() == 0) {
					Toast.makeText(getApplicationContext(), "培训场次编号 必填项", Toast.LENGTH_LONG).show();
					return;
				}				
				
				// The execution number is required here and for the participant search below; when
				// it is empty, a toast is shown and no task starts.
				new LoadStockTask(this, (byte) 0).execute();						
			} else if(tag.startsWith("EDU_STUD_SEARCH")) { 				
				if(StringUtils.defaultIfNull(execNoEdit.getText().toString(), "").length() == 0) {
					Toast.makeText(getApplicationContext(), "培训场次编号 必填项", Toast.LENGTH_LONG).show();
					return;
				}				
				
				new LoadEducationListTask(this, (byte) 0).execute();						
			} else if(tag.startsWith("EDU_EXEC_RESET")) { 
				
				// Reset asks for confirmation only when rows have already been loaded; otherwise
				// the button does nothing.
				if(educationList != null) {
					// 초기화시에는 기존의 사업장, 채널, 기타 수정중이던 정보는 초기화 후 보이지 않는다.
	                AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                builder.setTitle("信息提示");
	                builder.setIcon(android.R.drawable.ic_dialog_alert);
	                builder.setMessage("初始化会重置成首次“培训对象查询”的内容（已录入的信息会被删除）？").setCancelable(false)       
	                        .setPositiveButton("确定", new EducationReloadListener(this))
	                        .setNegativeButton("取消", new EducationCancelListener(this));
	                AlertDialog alert = builder.create();
	                alert.show();						
				}
			} else if(tag.startsWith("BTN_ADD")) {
				
				EducationData data = new EducationData();
				
				// Rows can be added only for the CHNL type. A new row defaults to detail type ET11
				// with empty channel and shop ids and status "N". The list is rebuilt even when
				// adding is refused.
				if(this.targetType.equals("CHNL")) {
					data.setEDU_TARG_TP("CHNL");
					data.setEDU_TARG_DETL_TP("ET11");
					data.setCHNL_ID("");					
					data.setSHOP_ID("");					
					data.setROW_STS("N");
					chnlAdapter.addItem(data);
				} else {
					Toast.makeText(this.getApplicationContext(), "不能添加。",
							Toast.LENGTH_LONG).show();				
				}
				this.refreshList();

			} else if(tag.startsWith("BTN_DEL")) {
				
				// The same rule applies for each target type: at least one row must be checked,
				// and not every row. With 3 rows, checking 0 or 3 is refused, and checking 1 or 2
				// deletes. educationList then takes the remaining rows, and refreshList rebuilds
				// the adapters from it.
				if(this.targetType.equals("COMP")) {
					List<EducationData> compList = (List<EducationData>) compAdapter.getItems();
					int count = 0;
					
					for(EducationData data: compList) {
						if(data.isChecked()) {
							count++;						
						}
					}
					
					if(count == 0) {
						
						Toast.makeText(this.getApplicationContext(), "没有选中的数据。",
								Toast.LENGTH_LONG).show();				

						return;
						
					} else if(count == compList.size()) {
						
						Toast.makeText(this.getApplicationContext(), "不能全部删除。",
								Toast.LENGTH_LONG).show();				

						return;
					}
					educationList = compAdapter.removeChecked();
				} else if(this.targetType.equals("CHNL")) {
					List<EducationData> chList = (List<EducationData>) chnlAdapter.getItems();
					int count = 0;
					
					for(EducationData data: chList) {
						if(data.isChecked()) {
							count++;						
						}
					}
					
					if(count == 0) {
						
						Toast.makeText(this.getApplicationContext(), "没有选中的数据。",
								Toast.LENGTH_LONG).show();				

						return;
						
					} else if(count == chList.size()) {
						
						Toast.makeText(this.getApplicationContext(), "不能全部删除。",
								Toast.LENGTH_LONG).show();				

						return;
					}
					educationList = chnlAdapter.removeCheckedItems();
				} else {
					List<EducationData> etList = (List<EducationData>) etcAdapter.getItems();
					int count = 0;
					
					for(EducationData data: etList) {
						if(data.isChecked()) {
							count++;						
						}
					}
					
					if(count == 0) {
						
						Toast.makeText(this.getApplicationContext(), "没有选中的数据。",
								Toast.LENGTH_LONG).show();				

						return;
						
					} else if(count == etList.size()) {
						
						Toast.makeText(this.getApplicationContext(), "不能全部删除。",
								Toast.LENGTH_LONG).show();				

						return;
					}
					educationList = etcAdapter.removeChecked();
				}
				this.refreshList();
			} else if(tag.startsWith("BTN_FILE_ADD")) {				
				
				// A new file row starts with an empty path, which validateAndSave rejects, so each
				// added row needs a photo before saving.
				EducationFileData data = new EducationFileData();
				data.setROW_STS("N");
				data.setFILE_PATH("");
				
				fileAdapter.addFile(data);
				
				this.refreshList();

			} else if(tag.startsWith("BTN_FILE_DEL")) {
				List<EducationFileData> fileList = (List<EducationFileData>) fileAdapter.getFiles();
				
				int count = 0;
				
				// Cached thumbnails of the checked rows are dropped before the rows are removed.
				// Unlike participant rows, every file row may be deleted.
				for(EducationFileData data: fileList) {
					if(data.isChecked()) {
						count++;					
						imageCache.remove("EDUVIEW_" + data.getFILE_PATH());
					}
				}
				
				if(count == 0) { 				
					Toast.makeText(this.getApplicationContext(), "没有选中的数据。",
							Toast.LENGTH_LONG).show();
					return;
				}
				this.fileList = fileAdapter.removeCheckedFiles();
				this.refreshList();
			} else if(tag.startsWith("UPLOAD")) {
				this.validateAndSave();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null, adjustBitmap = null;
		OutputStream bos = null;
		InputStream photoStream = null;
		String fileTitle = null;
		int rotate = 0;

		// Only a successful result from the photo picker is handled; cancelled picks leave the
		// data as it was.
		if(resultCode == Activity.RESULT_OK && requestCode == Constant.PHOTO_CAMERA) {
			Uri photoUri = null;
			// When the result has no data URI, the photo comes from photoFile and its EXIF
			// rotation is read. A URI from the picker keeps a rotation of 0.
			if((data == null || data.getData() == null) && this.photoFile != null) {
				photoUri = Uri.fromFile(photoFile);
				rotate = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
			} else if(data != null) {
				photoUri = data.getData();
			}

			if(photoUri == null) {
				Toast.makeText(this.getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
				return;
			}

			try {
				photoStream = this.getContentResolver().openInputStream(photoUri);
				bitmap = BitmapFactory.decodeStream(photoStream, null,
						ImageUtils.createDecodeOptions());
				
				if(rotate > 0) {
					bitmap = ImageUtils.rotateBitmap(rotate, bitmap);
				}

				// The picked URI is announced to the media scanner.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(photoUri);
				this.getApplicationContext().sendBroadcast(mediaScanIntent);

				// 비트맵의 크기를 줄이고 타임스탬프를 집어넣는다.
				int[] newSize = ImageUtils.computeScaledSize(bitmap.getWidth(), bitmap.getHeight(),
						Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);

				// The saved photo is a copy scaled to the size returned by computeScaledSize for
				// the PHOTO_WIDTH by PHOTO_HEIGHT bounds.
				adjustBitmap = Bitmap.createScaledBitmap(bitmap, newSize[0], newSize[1], true);

				// 줄어든 비트맵에 타임스탬프를 추가한다.
				fileTitle = "EDU_" + DateUtil.format("yyyyMMddHHmmss") + ".jpg";
				File photoFile = new File(cameraDir, fileTitle);

				bos = new FileOutputStream(photoFile);
				// The timestamp is drawn after scaling and before JPEG compression, so only the
				// saved file carries it.
				adjustBitmap = ImageUtils.addTimestamp(adjustBitmap);
				adjustBitmap.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, bos);
				
	            // The thumbnail is cut from the unscaled bitmap, so it must be made here before
	            // the finally block recycles that bitmap.
	            Bitmap thumbImage = ImageUtils.scaleAndCrop(bitmap, thumbWidth, thumbHeight);
	            Uri thumbURI = Uri.fromFile(photoFile);				
				
				// This path is stored in the row and also forms the imageCache key that the view
				// dialog looks up for rows with status "N".
				String filePath = thumbURI.getPath();
				
				this.fileList.get(fileRow).setFILE_PATH(filePath);
				this.fileList.get(fileRow).setATCH_FILE_TITL_NM(fileTitle);
				// ROW_NO is set to the list position of the picked row.
				this.fileList.get(fileRow).setROW_NO(fileRow);
				
				// 신규 건으로 처리한다.
				this.fileList.get(fileRow).setROW_STS("N");
				
				imageCache.put("EDUVIEW_" + filePath, thumbImage);
				
				// The updated list is pushed back to the file adapter before refreshList rebuilds
				// the screen.
				fileAdapter.setFiles(this.fileList);
				
			} catch(Exception e) {
				Log.e("onActivityResult", "photo processing failed", e);
				Toast.makeText(this.getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} finally {
				if(bitmap != null) {
					bitmap.recycle();
				}
				
				if(photoStream != null) {
					try {
						photoStream.close();
					} catch(IOException ioe) {
					}
				}
				
				if(bos != null) {
					try { 
						bos.close();
					} catch(IOException ioe) {
					}
				}
				this.refreshList();
			}
		}
	}	

	public final void showEducationInfo() {		
		// The detail area and the save button are removed first, because refreshList adds them
		// again and would otherwise duplicate them.
		this.tempLayout.removeAllViews();
	    this.panelLayout.removeView(buttonLayout); 		
	    
	    // With education info present, the execution number and title are filled in and the
	    // spinner is rebound to targetTpList. Without it, both row lists are cleared.
	    if(this.educationResult.getEducationInfo() != null) {    	       	
	    	EducationData data = this.educationResult.getEducationInfo();		    			
	    	execNoEdit.setText(data.getEDU_EXEC_NO());		    	
	    	guidTitleView.setText(data.getGUID_TITL());	//제목	

	    	if(targTpSpinner != null) {
	    		this.panelLayout.removeView(targTpSpinner);
	    	}
	    	targTpSpinner = (Spinner)infoView.findViewById(R.id.eduTargTp);			
	    	ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_edu_targ, this.targetTpList);
	    	targTpSpinner.setAdapter(adapter);
	    	targTpSpinner.setOnItemSelectedListener(new EducationSpinnerListener(this));			
	    } else {
	    	educationList = null;
	    	fileList = null;
	    	Toast.makeText(getApplicationContext(), "暂时没有记录...", Toast.LENGTH_LONG).show();		    	
	    }
    	// Runs in both branches; selectSpinnerCode returns early if the spinner has no adapter or
    	// the adapter is empty.
    	selectSpinnerCode(targTpSpinner, this.targetType); 		    	
	}
	
	/**
	 * Rebuilds the whole detail area from the current fields: spinner, result text, participant
	 * list, file list and save button.
	 */
	public final void refreshList() {
    	if(targTpSpinner != null) {
    		this.panelLayout.removeView(targTpSpinner);
    	}
    	targTpSpinner = (Spinner)infoView.findViewById(R.id.eduTargTp);
    	contentView = (TextView)infoView.findViewById(R.id.contTxt);	
    	contentView.setMovementMethod(new ScrollingMovementMethod());
    	contentView.setText(contentBuffer.toString());
    	
    	ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_edu_targ, this.targetTpList);
    	targTpSpinner.setAdapter(adapter);
    	// The spinner gets a CodeSelectListener here, while showEducationInfo binds an
    	// EducationSpinnerListener.
    	targTpSpinner.setOnItemSelectedListener(new CodeSelectListener(this));			
    	
    	selectSpinnerCode(targTpSpinner, this.targetType); 
    	
    	// Old views are removed before new ones are added, so repeated calls do not stack copies;
    	// buttonLayout is added again below.
    	this.tempLayout.removeAllViews();
	    this.panelLayout.removeView(buttonLayout); 			

	    ListView listView = new ListView(this);		    
		View headerView = null;		
		LinearLayout headerScrollView;
		
		final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // COMP and CHNL each have their own adapter and header layout; any other value, including
	    // an empty type, uses the ETC adapter and header.
	    if(targetType.equals("COMP")) {
	    	this.compAdapter = new EducationListAdapter(this, this.educationList, this.detlTpList);
	    	headerView = inflater.inflate(R.layout.list_education_comp_hd, null, false);		    	
	    	headerScrollView = (LinearLayout)headerView.findViewById(R.id.tblHd);	
	    	headerScroll = ((HorizontalScrollView)headerView.findViewById(R.id.tblHdSv));
	    	listView.setAdapter(this.compAdapter);		    	
	    } else if(targetType.equals("CHNL")) {
	    	this.chnlAdapter = new EducationAdapter(this, this.educationList, this.detlTpList, this.shopList, this.chnlList); 
	    	headerView = inflater.inflate(R.layout.list_education_chnl_hd, null, false);	    	
	    	headerScrollView = (LinearLayout)headerView.findViewById(R.id.tblHd);	    	
	    	headerScroll = ((HorizontalScrollView)headerView.findViewById(R.id.tblHdSv));	    	
	    	listView.setAdapter(this.chnlAdapter);		    	
	    } else {
	    	this.etcAdapter = new EtcEducationListAdapter(this, this.educationList, this.detlTpList); 
	    	headerView = inflater.inflate(R.layout.list_education_etc_hd, null, false);		    	
	    	headerScrollView = (LinearLayout)headerView.findViewById(R.id.tblHd);
	    	headerScroll = ((HorizontalScrollView)headerView.findViewById(R.id.tblHdSv));		    	
	    	listView.setAdapter(this.etcAdapter);		    	
	    }
	    
	    // 스크롤 가능한 layout 을 위한 scrollView 추가  
	    HorizontalScrollView sv = new HorizontalScrollView(this);  
	    sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));	    
	    
	    LinearLayout layout = new LinearLayout(this);
	    
	    // 가로 스크롤이 될 때 헤더 영역도 움직이도록 한다. (setOnTouchListener 에서 Move 이벤트를 처리하도록 한다.)
	    sv.setOnTouchListener(new ScrollSyncTouchListener(this, sv));	    
	    headerScroll.setOnTouchListener(new ConsumeTouchListener(this));
	    
	    // 헤더영역에 타이틀과 리스트영역을 추가한다.
	    View view = inflater.inflate(R.layout.list_education_title, null, false);	
	    LinearLayout titleView = (LinearLayout)view.findViewById(R.id.detlTitle);		    
	    this.addBtn = (ImageView)view.findViewById(R.id.eduAddBtn);
	    this.addBtn.setTag("BTN_ADD");
	    this.addBtn.setOnClickListener(this);
	    
	    this.delBtn = (ImageView)view.findViewById(R.id.eduDelBtn);
	    this.delBtn.setTag("BTN_DEL");
	    this.delBtn.setOnClickListener(this);
	    
	    // Add order sets the on-screen order: title bar, column header, empty vertical layout,
	    // then below the scrolled list, file header, file list and result text.
	    this.tempLayout.addView(titleView);
	    this.tempLayout.addView(headerScrollView);	    
	    layout.setOrientation(LinearLayout.VERTICAL);
	    this.tempLayout.addView(layout);
	    
	    // add listview in scroll view  
	    sv.addView(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
	    LinearLayout fileLayout = new LinearLayout(this);	
	    fileLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    fileLayout.setOrientation(LinearLayout.VERTICAL);
	    
	    // 첨부파일 개체 리스트
	    View fileTitleView = inflater.inflate(R.layout.list_education_title_file, null, false);
	    LinearLayout fileTitleLayout = ((LinearLayout)fileTitleView.findViewById(R.id.detlFileTitle));	
	    LinearLayout fileListLayout = new LinearLayout(this);	
	    fileListLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    fileListLayout.setOrientation(LinearLayout.HORIZONTAL);	 	    
	    ImageView fileAddBtn = (ImageView)fileTitleView.findViewById(R.id.eduFileAddBtn);
	    fileAddBtn.setTag("BTN_FILE_ADD");
	    fileAddBtn.setOnClickListener(this);
	    
	    ImageView fileDelBtn = (ImageView)fileTitleView.findViewById(R.id.eduFileDelBtn);
	    fileDelBtn.setTag("BTN_FILE_DEL");
	    fileDelBtn.setOnClickListener(this);
	    
	    fileLayout.setOrientation(LinearLayout.VERTICAL);
	    
	    fileLayout.addView(fileTitleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));	    
	    
	    ListView fileListView = new ListView(this); 
	    fileListView.setLayoutParams(	   
	    	new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
	    
	    View fileHeaderView = inflater.inflate(R.layout.list_education_file_hd, null, false);		    	
    	LinearLayout fileHeaderScrollView = (LinearLayout)fileHeaderView.findViewById(R.id.tblFileHd);
	    fileLayout.addView(fileHeaderScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    
	    fileAdapter = new EducationFileAdapter(this, this.fileList);
	    fileListView.setAdapter(fileAdapter);
	  	    
	    // 첨부파일 디스플레이 이벤트 막기
	    fileListView.setOnTouchListener(new DisableTouchListener(this));
	    fileListLayout.addView(fileListView);
	    
	    // 연수결과
	    View contentView = inflater.inflate(R.layout.education_rstl_cont, null, false);		
	    LinearLayout htmlLayout = ((LinearLayout)contentView.findViewById(R.id.rstlCont));	 
	    rstlEdit = ((EditText)contentView.findViewById(R.id.rstlContText));
	    // The result text is shown from the first row only; validateAndSave later copies the
	    // edited text back into every row.
	    rstlEdit.setText(this.educationList.get(0).getRSTL_CONT());
	    
	    this.tempLayout.addView(sv);
	    this.tempLayout.addView(fileLayout );	    
	    this.tempLayout.addView(fileListLayout );
	    this.tempLayout.addView(htmlLayout);
		
	    // save button
	    View saveView = inflater.inflate(R.layout.education_info_save_btn, null, false);	
	    this.buttonLayout = (LinearLayout)saveView.findViewById(R.id.education_info_btn_layout);
	    saveBtn = (Button)saveView.findViewById(R.id.btnSave);
	    saveBtn.setTag("UPLOAD");
	    saveBtn.setOnClickListener(this);
	    
	    this.panelLayout.addView(buttonLayout);	   
	    
	    // Each list is given the summed height of all its rows, so inside detailScroll it shows
	    // every row rather than scrolling on its own.
	    setListViewHeight(listView);   
		setListViewHeight(fileListView);  
		 
		this.detailScroll.invalidate();
		this.detailScroll.requestLayout();
	}
	
	private void validateAndSave() {
		// Focus is cleared before the rows are read, so a field still being edited loses focus
		// first.
		View focusView = this.getCurrentFocus();
		if(focusView != null) {
			focusView.clearFocus();
		}
		
		// Rows are read back from the adapter of the current type, which holds the user's edits.
		if(this.targetType.equals("COMP")) {
			educationList = (List<EducationData>) compAdapter.getItems();
		} else if(this.targetType.equals("CHNL")) {  
			educationList = (List<EducationData>) chnlAdapter.getItems();
		} else {
			educationList = (List<EducationData>) etcAdapter.getItems();
		}
		
		// Every row receives the execution number from the first loaded row, the current target
		// type and the result text.
		EducationData baseData = (EducationData) this.educationResult.getEducationList().get(0);
		for(int loop = 0; loop < educationList.size(); loop++) {
			educationList.get(loop).setEDU_EXEC_NO(baseData.getEDU_EXEC_NO());
			educationList.get(loop).setEDU_TARG_TP(this.targetType);
			educationList.get(loop).setRSTL_CONT(rstlEdit.getText().toString());
		}
		
		fileList = (List<EducationFileData>) fileAdapter.getFiles(); 
		boolean isValid = true;

		// Checks stop at the first failing row and show a single toast for it.
		for(int loop = 0; loop < educationList.size(); loop++) {
			EducationData data = educationList.get(loop);

			if(this.targetType.equals("CHNL")) {
				// An ET11 row needs a channel and any other detail type needs a shop; "-" is the
				// id of the "选择" placeholder that setupMasterData puts first in both lists.
				if("ET11".equals(data.getEDU_TARG_DETL_TP()) ) { 
					if(data.getCHNL_ID().equals("-")) {
						Toast.makeText(getApplicationContext(), "渠道名称 必填项", Toast.LENGTH_LONG).show();
						isValid = false;
						break;
					}					
				} else { 
					if(data.getSHOP_ID().equals("-")) {
						Toast.makeText(getApplicationContext(), "商场 必填项", Toast.LENGTH_LONG).show();
						isValid = false;
						break;
					}					
				}
				
				if(StringUtils.defaultIfNull(data.getSTUD_USER_NM(), "").length() == 0) {
					Toast.makeText(getApplicationContext(), "实际出席人员 必填项", Toast.LENGTH_LONG).show();
					isValid = false;
					break;
				}
				
			} else if(this.targetType.equals("ETC")) {
				if(StringUtils.defaultIfNull(data.getSTUD_CNT(), "").length() == 0) {
					Toast.makeText(getApplicationContext(), "渠道名称 必填项", Toast.LENGTH_LONG).show();
					isValid = false;
					break;
				}				
			}
			
			// Each score may be empty; otherwise it is parsed as an integer and values over 100
			// are rejected, e.g. "85" passes and "120" stops validation.
			if(StringUtils.defaultIfNull(data.getSCR_01(), "").length() > 0 && Integer.parseInt(data.getSCR_01()) > 100) {
				Toast.makeText(getApplicationContext(), "笔试 成绩需填写0~100的数字 ", Toast.LENGTH_LONG).show();
				isValid = false;
				break;
			}	
			
			if(StringUtils.defaultIfNull(data.getSCR_02(), "").length() > 0 && Integer.parseInt(data.getSCR_02()) > 100) {
				Toast.makeText(getApplicationContext(), "R/P演练 成绩需填写0~100的数字 ", Toast.LENGTH_LONG).show();
				isValid = false;
				break;
			}

			if(StringUtils.defaultIfNull(data.getSCR_03(), "").length() > 0 && Integer.parseInt(data.getSCR_03()) > 100) {
				Toast.makeText(getApplicationContext(), "功能操作 成绩需填写0~100的数字 ", Toast.LENGTH_LONG).show();
				isValid = false;
				break;
			}

			if(StringUtils.defaultIfNull(data.getSCR_04(), "").length() > 0 && Integer.parseInt(data.getSCR_04()) > 100) {
				Toast.makeText(getApplicationContext(), "模拟销售 成绩需填写0~100的数字 ", Toast.LENGTH_LONG).show();
				isValid = false;
				break;
			}

			if(StringUtils.defaultIfNull(data.getSCR_05(), "").length() > 0 && Integer.parseInt(data.getSCR_05()) > 100) {
				Toast.makeText(getApplicationContext(), "其他测试 成绩需填写0~100的数字 ", Toast.LENGTH_LONG).show();
				isValid = false;
				break;
			}

			if(StringUtils.defaultIfNull(data.getEX_TTL(), "").length() > 0 && Integer.parseInt(data.getEX_TTL()) > 100) {
				Toast.makeText(getApplicationContext(), "考试总成绩 成绩需填写0~100的数字 ", Toast.LENGTH_LONG).show();
				isValid = false;
				break;
			}
		}		
		
		if(isValid) {
			// File rows are checked only after every participant row passes; each one needs a
			// non-empty path.
			for(int loop = 0; loop < fileList.size(); loop++) {
				EducationFileData data = fileList.get(loop);
				
				if(StringUtils.defaultIfNull(data.getFILE_PATH(), "").length() == 0) {
					Toast.makeText(getApplicationContext(), "照片 必填项", Toast.LENGTH_LONG).show();
					isValid = false;
					break;
				}
			}
		}

		// validation check
		if(isValid) {
			// Saving proceeds only through the confirmation dialog's positive button.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("信息提示");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage("您需要保存吗？").setCancelable(false)
					.setPositiveButton("确定", new EducationDialogListener(this))
					.setNegativeButton("取消", new EducationDismissListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * Builds the spinner and picker lists from a loaded result. The target type list always gets a
	 * first "选择" entry with id "", so an empty targetType selects it.
	 */
	public final void setupMasterData(Object obj) {
		EducationResult educationResult = (EducationResult)obj; 
		
		List<EducationData> targTpList = educationResult.getEduTargTpList();
		List<EducationData> detTpList = educationResult.getEduTargDetlTpList();		
		List<EducationData> eduTargShopList = educationResult.getEduTargShopList();		
		List<EducationData> eduTargChnlList = educationResult.getEduTargChnlList();		


		// tab(대상구분)의 데이터 초기화
		targetTpList = new ArrayList<MasterData>();		
				 
		MasterData code = new MasterData();
		code.setCodeCHN("选择");
		code.setCodeId("");
		targetTpList.add(code);

		for(int loop = 0; loop < targTpList.size(); loop++) {
			code = new MasterData();
			code.setCodeCHN(targTpList.get(loop).getEDU_TARG_TP_NM());
			code.setCodeId(targTpList.get(loop).getEDU_TARG_TP());
			targetTpList.add(code);			
		}
		
		final LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// A separate copy of the info layout is inflated here; showEducationInfo and refreshList
		// later take targTpSpinner from infoView again.
		View view = inflater.inflate(R.layout.education_info, (ViewGroup)findViewById(R.id.education_info_layout), false);			
		targTpSpinner = (Spinner)view.findViewById(R.id.eduTargTp);

		ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(EducationActivity.this,
				android.R.layout.simple_spinner_item, targetTpList);
		targTpSpinner.setAdapter(adapter);
		
		
		// Detail, shop and channel lists are built only once a target type is set; until then they
		// keep their earlier values.
		if(!this.targetType.equals("")) {
			// 상세대상구분의 데이터를 초기화
			detlTpList = new ArrayList<MasterData>();
			for(int loop = 0; loop < detTpList.size(); loop++) {
				if(this.targetType != "") {
					// Only detail types whose parent code equals the current type are kept, e.g.
					// with "CHNL" only children of CHNL.
					if(detTpList.get(loop).getPRNT_CODE_CD().equals(this.targetType	)) {
						code = new MasterData();
						code.setCodeId(detTpList.get(loop).getEDU_TARG_DETL_TP());
						code.setCodeCHN(detTpList.get(loop).getEDU_TARG_DETL_TP_NM());
						detlTpList.add(code);
					}
				}
			}		
			
			// 매장 리스트의 데이터를 초기화 한다.
			shopList = new ArrayList<MasterData>();
			code = new MasterData();
			code.setCodeCHN("选择");
			code.setCodeId("-");
			shopList.add(code);		
			for(int loop = 0; loop < eduTargShopList.size(); loop++) {
				code = new MasterData();
				code.setCodeId(eduTargShopList.get(loop).getSHOP_ID());
				code.setCodeCHN(eduTargShopList.get(loop).getSHOP_NM());
				shopList.add(code);
			}


			// 채널 리스트의 데이터를 초기화 한다.
			chnlList = new ArrayList<MasterData>();		
			code = new MasterData();
			code.setCodeCHN("选择");
			code.setCodeId("-");
			chnlList.add(code);		
			for(int loop = 0; loop < eduTargChnlList.size(); loop++) {
				code = new MasterData();
				// Channel entries use the channel name as both id and label, so a row's CHNL_ID
				// holds the name.
				code.setCodeId(eduTargChnlList.get(loop).getCHNL_NM());
				code.setCodeCHN(eduTargChnlList.get(loop).getCHNL_NM());
				chnlList.add(code);
			}	
		}
	}	
	 
    /**
     * Finds the adapter item whose MasterData code id equals code and selects it. For items with
     * ids "", "COMP" and "CHNL", the code "CHNL" selects index 2. Every item must be a MasterData.
     */
    private static void selectSpinnerCode(Spinner spinner, String code) {
		ArrayAdapter adapter = (ArrayAdapter)spinner.getAdapter();
		int index = 0;

		if(adapter == null || adapter.getCount() == 0) {
    		return;
    	}		
		
		for(index = 0; adapter != null && index < adapter.getCount(); index++) {
			if(code.equals(((MasterData)adapter.getItem(index)).getCodeId())) {
				break; 
			}
		}		
		// 일치하는 코드가 없으면 첫 항목을 선택한다.
		if(index >= adapter.getCount()) {
			index = 0;
		}
		spinner.setSelection(index); 
	}	
	
    /**
     * Sums the measured height of every row, then adds dividers between them. Three rows of 80 px
     * with 1 px dividers give 240 + 2 = 242 px. The measured view is passed back as the convert
     * view for the next row.
     */
    private static void setListViewHeight(ListView listView) { 
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int measuredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		View listItem = null;
		
		for (int i = 0; i < listAdapter.getCount(); i++) {
			listItem = listAdapter.getView(i, listItem, listView);
			
			if(i == 0) {
				// Only the first measured row gets layout params with the measure width; later
				// rows reuse that view.
				listItem.setLayoutParams(new ViewGroup.LayoutParams(measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}			
			listItem.measure(measuredWidth, View.MeasureSpec.UNSPECIFIED);
			
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight +
				(listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}    
}
