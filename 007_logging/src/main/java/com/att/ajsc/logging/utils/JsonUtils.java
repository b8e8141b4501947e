package com.att.ajsc.logging.utils;

import java.util.Iterator;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * JSON helpers for the log message builders.
 */
public class JsonUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

	/**
	 * Writes the DTO as one JSON object whose nested objects are flattened into dotted keys, so
	 * {"a":{"b":1}} becomes {"a.b":1}. Arrays stay as they are; a DTO that is not written as an
	 * object (null, say) is returned as its plain JSON.
	 */
	public static String convertDotToJsonStringFlattened(Object dto) {
		JsonNode tree = MAPPER.valueToTree(dto);
		if (tree == null || !tree.isObject()) {
			return String.valueOf(tree);
		}
		ObjectNode flat = MAPPER.createObjectNode();
		flatten("", tree, flat);
		return flat.toString();
	}

	private static void flatten(String prefix, JsonNode node, ObjectNode flat) {
		Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
		while (fields.hasNext()) {
			Map.Entry<String, JsonNode> field = fields.next();
			String key = prefix + field.getKey();
			if (field.getValue().isObject()) {
				flatten(key + ".", field.getValue(), flat);
			} else {
				flat.set(key, field.getValue());
			}
		}
	}

}
