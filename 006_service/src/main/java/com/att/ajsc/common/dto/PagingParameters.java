package com.att.ajsc.common.dto;

/**
 * The paging criteria handed to GenericService.getEntitiesWithFilters; GenericService names it only
 * as a type, so it declares no members.
 */
public class PagingParameters {
}
