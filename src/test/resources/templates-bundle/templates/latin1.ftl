Déjà ${name}
