/*
 * Lazily gives each thread its own entity manager, created from the repository's shared factory on
 * that thread's first get().
 */
package com.ixteren.renrevik.data;

import javax.persistence.EntityManager;

final class EntityManagerThreadLocal extends ThreadLocal {
    private static EntityManager newEntityManager() {
        return RenreVikRepository.entityManagerFactory.createEntityManager();
    }

    @Override
	protected final Object initialValue() {
        return newEntityManager();
    }
}
