/*
 * Gives the grid editor its regular rectangular layouts. Cells come straight from the template
 * rects, and each cell's polygon is derived from its rect. Icons, layout ids and the background
 * are fixed lookups.
 */
package com.km.photogridbuilder;

import collage.GridTemplates;

import com.km.photogridbuilder.freegrids.FreeGridsActivity;

/**
 * The regular-grid editor: the grid editor on the "frame" extra's gridtemplate rects, each cell
 * the rect's four corners.
 */
public class StickerActivity extends FreeGridsActivity {
	@Override
	protected float[][] getCells(int frame) {
		return GridTemplates.getTemplateRects(frame);
	}

	@Override
	protected float[][][] getPolygons(int frame) {
		float[][] rects = getCells(frame);
		float[][][] polygons = new float[rects.length][][];
		for (int i = 0; i < rects.length; i++) {
			// Each rect is read as centre x, centre y, width, height. For example, {100, 50, 40,
			// 20} gives l=80, t=40, r=120, b=60.
			float l = rects[i][0] - rects[i][2] / 2, t = rects[i][1] - rects[i][3] / 2;
			float r = rects[i][0] + rects[i][2] / 2, b = rects[i][1] + rects[i][3] / 2;
			// Corners run clockwise on screen, starting at the top-left.
			polygons[i] = new float[][] { { l, t }, { r, t }, { r, b }, { l, b } };
		}
		return polygons;
	}

	@Override
	protected Integer[] getLayoutIcons() {
		return GridTemplates.gridStyleIcons;
	}

	@Override
	protected int getLayoutId(int position) {
		// position must be a valid index into gridTemplateIds, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		return GridTemplates.gridTemplateIds[position];
	}

	@Override
	protected int getBackgroundId() {
		return R.drawable.bg_template_frame;
	}
}
