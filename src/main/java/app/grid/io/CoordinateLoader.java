/*
 * Parses collage layouts from a JSON asset and scales their control points to a target area. Both
 * loaders reread and parse the whole asset on each call, go from category to key to an array of
 * layouts, and turn the chosen layout's blocks into a list of point lists. They differ only in
 * whether the array index is random or given. Points stay in the layout's base_width by
 * base_height space until fitToSize maps them to real pixels.
 */
package app.grid.io;

import android.content.Context;
import android.content.res.AssetManager;

import app.collage.CollageLayout;

import com.km.fotogrids.view.ControlPoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoordinateLoader {

	String rawJson = "";

	/**
	 * Returns the whole asset as one string, decoded with the platform default charset, or null
	 * when opening or reading throws IOException.
	 */
	private String readCoordinateFile(Context context) {
		AssetManager assetManager = context.getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assetManager.open("coordinate1.txt");
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			return new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Scales every point in place from the layout's base size to width by height, then shifts it
	 * by the offset, and returns the same object. For example, a base width of 600 and a target of
	 * 300 give a ratio of 0.5, so x 200 with offsetX 10 becomes 110. Calling it twice on one
	 * layout scales it twice.
	 */
	public CollageLayout fitToSize(CollageLayout collageLayout, float width, float height,
								   float offsetX, float offsetY) {
		float layoutWidth = collageLayout.width;
		float layoutHeight = collageLayout.height;

		float widthRatio = width / layoutWidth;
		float heightRatio = height / layoutHeight;

		for (int i = 0; i < collageLayout.controlPoints.size(); i++) {
			for (int j = 0; j < collageLayout.controlPoints.get(i).size(); j++) {
				collageLayout.controlPoints.get(i).get(j).x = collageLayout.controlPoints.get(i).get(j).x * widthRatio + offsetX;
				collageLayout.controlPoints.get(i).get(j).y = collageLayout.controlPoints.get(i).get(j).y * heightRatio + offsetY;
			}
		}

		return collageLayout;
	}


	/**
	 * Picks one layout at random from the array under category and indexVal. A JSON error, such as
	 * a missing key or field, returns null. An empty array makes nextInt(0) throw
	 * IllegalArgumentException, which is not caught here.
	 */
	public CollageLayout loadRandomLayout(Context context, String category,
										  String indexVal) {
		String jsonVal = readCoordinateFile(context);
		try {
			JSONObject jsonObject = new JSONObject(jsonVal);
			JSONArray layouts = jsonObject.getJSONObject(category).getJSONArray(
					indexVal);

			int count = layouts.length();
			Random random = new Random();
			int randomInt = random.nextInt(count);

			JSONObject layoutJson = layouts.getJSONObject(randomInt);

			CollageLayout collageLayout = new CollageLayout();
			collageLayout.width = layoutJson.getInt("base_width");
			collageLayout.height = layoutJson.getInt("base_height");
			// pieceCount holds the randomly chosen array index, the same kind of value loadLayout
			// takes as its position.
			collageLayout.pieceCount = randomInt;
			JSONArray blocks = layoutJson.getJSONArray("blocks");

			List<List<ControlPoint>> controlPointsNew = new ArrayList<List<ControlPoint>>();

			// Each block becomes one inner list, keeping the JSON order of blocks and of their
			// points.
			for (int i = 0; i < blocks.length(); i++) {
				JSONArray points = blocks.getJSONObject(i)
						.getJSONArray("points");

				List<ControlPoint> controlPoints = new ArrayList<ControlPoint>();

				for (int j = 0; j < points.length(); j++) {
					int x = points.getJSONObject(j).getInt("x");
					int y = points.getJSONObject(j).getInt("y");
					// resize_direction is stored as axisLock and isDragable as visible; a missing
					// key throws JSONException, which aborts the whole layout.
					int axisLockStatic = points.getJSONObject(j).getInt(
							"resize_direction");
					boolean visibleStatic = points.getJSONObject(j)
							.getBoolean("isDragable");

					ControlPoint controlPoint = new ControlPoint();
					controlPoint.visible = visibleStatic;
					controlPoint.x = x;
					controlPoint.y = y;
					controlPoint.axisLock = axisLockStatic;
					controlPoints.add(controlPoint);
				}
				controlPointsNew.add(controlPoints);
			}
			collageLayout.controlPoints = controlPointsNew;
			return collageLayout;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/*
	 * Return the CollageLayout stored at the given position of the category's list
	 */
	public CollageLayout loadLayout(Context context, String category,
									String indexVal, int pieceCount) {
		String jsonVal = readCoordinateFile(context);
		try {
			JSONObject jsonObject = new JSONObject(jsonVal);
			JSONArray layouts = jsonObject.getJSONObject(category)
					.getJSONArray(indexVal);
			// An index outside the array throws JSONException, so the method returns null; unlike
			// loadRandomLayout, pieceCount is left unset here.
			JSONObject layoutJson = layouts.getJSONObject(pieceCount);

			CollageLayout collageLayout = new CollageLayout();
			collageLayout.width = layoutJson.getInt("base_width");
			collageLayout.height = layoutJson.getInt("base_height");
			JSONArray blocks = layoutJson.getJSONArray("blocks");

			List<List<ControlPoint>> controlPointsNew = new ArrayList<List<ControlPoint>>();

			for (int i = 0; i < blocks.length(); i++) {
				JSONArray points = blocks.getJSONObject(i)
						.getJSONArray("points");
				List<ControlPoint> controlPoints = new ArrayList<ControlPoint>();
				for (int j = 0; j < points.length(); j++) {
					int x = points.getJSONObject(j).getInt("x");
					int y = points.getJSONObject(j).getInt("y");
					int axisLockStatic = points.getJSONObject(j).getInt(
							"resize_direction");
					boolean visibleStatic = points.getJSONObject(j)
							.getBoolean("isDragable");
					ControlPoint controlPoint = new ControlPoint();
					controlPoint.visible = visibleStatic;
					controlPoint.x = x;
					controlPoint.y = y;
					controlPoint.axisLock = axisLockStatic;
					controlPoints.add(controlPoint);
				}
				controlPointsNew.add(controlPoints);
			}
			collageLayout.controlPoints = controlPointsNew;
			return collageLayout;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
