/*
 * Declares a generic persistence contract for an entity type T, covering single and batch save,
 * update and delete, lookups by string id, paged and filtered queries, counts and sequence-based
 * ids; every method declares a checked Exception.
 */
package com.att.ajsc.common.service;

import com.att.ajsc.common.dto.EnterpriseWrapper;
import com.att.ajsc.common.dto.PagingParameters;
import com.att.ajsc.common.dto.WhereClause;

import java.util.List;

public interface GenericService<T> {

	public T saveEntity(T t) throws Exception;

	public List<T> batchSave(List<T> entities) throws Exception;

	public T updateEntity(T t) throws Exception;

	public List<T> batchUpdate(List<T> entities) throws Exception;

	public void deleteEntity(String id) throws Exception;

	public void batchDelete(List<String> ids) throws Exception;

	public T getEntityById(String id) throws Exception;

	public List<T> getEntitiesByIds(List<String> ids) throws Exception;

	public List<T> getEntitiesByProperty(String property, String field,
			Integer startIndex, Integer numPerPage) throws Exception;
	
	/**
	 * Result comes wrapped in EnterpriseWrapper rather than a plain List.
	 */
	public EnterpriseWrapper<T> getEntitiesWithFilters(List<String> fields, 
			List<WhereClause> filters, PagingParameters criteria) throws Exception;
	
	/**
	 * Takes the same WhereClause list type as getEntitiesWithFilters.
	 */
	public Integer getTotalCount(List<WhereClause> filters) throws
			Exception;

	public Long generateSeqId (String sequenceName) throws Exception;
	
}
