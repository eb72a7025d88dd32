/*
 * Has no fields of its own and declares a fixed serialVersionUID for Java serialization.
 */
package com.nornevik.promotermobile.chnl.result;

import java.io.Serializable;

/**
 * 返利政策的附件 (RebatePOLCData.files); 画面不读取其内容.
 */
public class RebatePOLCAtchData implements Serializable {

	private static final long serialVersionUID = -3181769264318620411L;
}
