package com.att.ajsc.common.dto;

/**
 * One filter handed to GenericService.getEntitiesWithFilters and getTotalCount; GenericService
 * names it only as a type, so it declares no members.
 */
public class WhereClause {
}
