/*
 * Process-wide holder, reached through getInstance, for two Matrix values, one of them for flip.
 * Setters copy the given matrix into the held one; getters return the held object, so edits to it
 * are shared.
 */
package com.cyteto.util;

import android.graphics.Matrix;

public class MatrixMessage {
	private Matrix mMarrMatrix;
	private static MatrixMessage instance;
	private Matrix mFlipMatrix;//flip
	private MatrixMessage(){
		mMarrMatrix = new Matrix();
		mFlipMatrix = new Matrix();
	}
	public static MatrixMessage getInstance(){
		if (instance==null) {
			instance = new MatrixMessage();
		}
		return instance;

	}
	public void setMarrInit(Matrix marr){
		mMarrMatrix.reset();
		this.mMarrMatrix.set(marr);
		
	}
	public Matrix getMarrMatrix(){
		return this.mMarrMatrix;
	}
	public void setflipMatrix(Matrix flip){
		mFlipMatrix.reset();
		this.mFlipMatrix.set(flip);
	}
	public Matrix getmFlipMatrix(){
		return this.mFlipMatrix;
	}
}
