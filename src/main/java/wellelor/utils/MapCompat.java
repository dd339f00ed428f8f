package wellelor.utils;

import java.util.Map;

public class MapCompat
{

	/**
	 * Same contract as Map.getOrDefault. A key mapped to null returns null, not the default.
	 * containsKey runs only when get returned null, so most calls need a single lookup.
	 */
	public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue)
	{

		V result = map.get(key);
		if (result == null && !map.containsKey(key))
		{
			return defaultValue;
		}

		return result;
	}

}
